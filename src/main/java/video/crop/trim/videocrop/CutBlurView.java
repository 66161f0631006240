/*
 * A CutView that also stores an integer blur radius, which starts at 0. All box behaviour is
 * inherited, and setBlurRadius calls invalidate so the view redraws after a change.
 */
package video.crop.trim.videocrop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The crop box of the blur screen, which also holds the chosen blur radius.
 */
public class CutBlurView extends CutView {

    private int blurRadius;

    public CutBlurView(Context context) {
        super(context);
    }

    public CutBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        invalidate();
    }
}
