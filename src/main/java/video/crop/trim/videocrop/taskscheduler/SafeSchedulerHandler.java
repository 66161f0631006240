/*
 * Handler whose dispatch catches and logs any Exception or Error thrown by a posted Runnable or by
 * handleMessage. One failing callback therefore does not propagate out and crash the looper thread
 * it runs on.
 */
package video.crop.trim.videocrop.taskscheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class SafeSchedulerHandler extends Handler {
    public SafeSchedulerHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message message) {
        try {
            super.dispatchMessage(message);
        } catch (Exception e) {
            Log.d("SafeSchedulerHandler", "dispatchMessage Exception " + message + " , " + e);
        } catch (Error error) {
            Log.d("SafeSchedulerHandler", "dispatchMessage error " + message + " , " + error);
        }
    }
}
