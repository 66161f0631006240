/*
 * Touch listener bound to a CropVid that never consumes events: onTouch always returns false, so
 * touches pass on to other handlers.
 */
package video.crop.trim.videocrop.cropcut;

import android.view.MotionEvent;
import android.view.View;

public final class CropTouchListener implements View.OnTouchListener {

    public final CropVid cropVid;

    public CropTouchListener(CropVid cropActivity) {
        cropVid = cropActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
