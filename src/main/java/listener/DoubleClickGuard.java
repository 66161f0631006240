/*
 * The state is static and shared by every caller, so taps on one tag reset the guard for another.
 */
package listener;

import android.os.SystemClock;

/**
 * Double-tap guard: isDoubleClick(tag) is true when the same tag was clicked again within 500 ms.
 */
public final class DoubleClickGuard {
    public static String lastTag;
    public static long lastClickTime;

    public static boolean isDoubleClick(String tag) {
        long now = SystemClock.elapsedRealtime();
        // A repeat does not refresh the time: taps on one tag at 0, 300 and 600 ms give false,
        // true, false.
        if (tag.equals(lastTag) && now - lastClickTime < 500) {
            return true;
        }
        lastTag = tag;
        lastClickTime = now;
        return false;
    }
}
