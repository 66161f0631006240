package video.crop.trim.videocrop.taskscheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Main-looper handler that never lets an Exception or Error escape a message. The failing message
 * is only logged at debug level and then dropped.
 */
public final class SafeSchedulerHandler extends Handler {
    public SafeSchedulerHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message message) {
        try {
            super.dispatchMessage(message);
        } catch (Exception e) {
            StringBuilder a = new StringBuilder("dispatchMessage Exception ");
            a.append(message);
            a.append(" , ");
            a.append(e);
            Log.d("SafeSchedulerHandler", a.toString());
        } catch (Error e2) {
            StringBuilder a2 = new StringBuilder("dispatchMessage error ");
            a2.append(message);
            a2.append(" , ");
            a2.append(e2);
            Log.d("SafeSchedulerHandler", a2.toString());
        }
    }
}
