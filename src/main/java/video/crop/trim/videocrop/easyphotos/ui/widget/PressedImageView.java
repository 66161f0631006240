/*
 * An image view that shrinks to pressedScale on both axes while pressed and snaps back to full
 * size on release, with no animation.
 */
package video.crop.trim.videocrop.easyphotos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PressedImageView extends androidx.appcompat.widget.AppCompatImageView {



    public float pressedScale = 0.97f;



    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Reads isPressed() after the super call, so the scale follows the state the view holds;
        // the default 0.97 draws a 100 px image at 97 px.
        if (isPressed()) {
            setScaleX(pressedScale);
            setScaleY(pressedScale);
        } else {
            setScaleX(1.0f);
            setScaleY(1.0f);
        }

    }

    public PressedImageView(Context context) {
        super(context);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the value, so it takes effect at the next press.
     */
    public void setScaleSize(float scale) {
        this.pressedScale = scale;
    }

}
