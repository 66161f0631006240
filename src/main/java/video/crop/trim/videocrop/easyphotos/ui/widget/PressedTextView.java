/*
 * A text view that animates its scale up to pressedScale while pressed and back to 1.0 on release,
 * building a fresh AnimatorSet on each state change.
 */
package video.crop.trim.videocrop.easyphotos.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

public class PressedTextView extends androidx.appcompat.widget.AppCompatTextView {



    /**
     * Set to 1 on every press and to 2 on every release; a release is acted on only while it is 1,
     * so repeated release calls run the shrink animation once.
     */
    public int pressState = 1;

    public AnimatorSet pressAnimator;

    /**
     * The default 1.1 grows a 50 px wide label to 55 px while pressed; setPressedScale affects
     * only animations built afterwards, not one already running.
     */
    public float pressedScale = 1.1f;


    public PressedTextView(Context context) {
        super(context);
    }

    public PressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPressedScale(float pressedScale) {
        this.pressedScale = pressedScale;
    }

    /**
     * Each call builds fresh animators in a new set, from 1.0 to pressedScale on press and back on
     * release, each over 5 ms. A running set is cancelled first so the two directions don't
     * overlap.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isPressed()) {
            pressState = 1;
            if (pressAnimator != null && pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }
            pressAnimator = new AnimatorSet();
            pressAnimator.setDuration(5);
            // ObjectAnimator resolves the "scaleX" and "scaleY" property names to the view's
            // setScaleX and setScaleY setters.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, pressedScale);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, pressedScale);
            pressAnimator.play(scaleXAnimator).with(scaleYAnimator);
            pressAnimator.start();
        } else {
            // A second release in a row finds pressState at 2 and returns before touching the
            // animator, so the view is not rescaled from pressedScale again.
            if (pressState != 1) {
                return;
            }
            pressState = 2;
            if (pressAnimator != null && pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }
            pressAnimator = new AnimatorSet();
            pressAnimator.setDuration(5);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", pressedScale, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", pressedScale, 1.0f);
            pressAnimator.play(scaleXAnimator).with(scaleYAnimator);
            pressAnimator.start();
        }
    }
}
