/*
 * Runnable that shows a short toast on the given activity saying the minimum cutting duration is
 * five seconds, so it can be posted to a handler from any thread.
 */
package video.crop.trim.videocrop.cropcut;

import android.app.Activity;
import android.widget.Toast;

public final class MinDurationToast implements Runnable {

    public final Activity activity;
    public final String message;

    public MinDurationToast(Activity activity) {
        this.activity = activity;
        this.message = "Minimum cutting duration 5 seconds ! ";
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
