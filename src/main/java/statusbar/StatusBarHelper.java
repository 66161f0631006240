/*
 * A single shared instance that switches a window's status bar to dark icons.
 */
package statusbar;

import android.app.Activity;
import android.view.View;

public final class StatusBarHelper {
    public static final StatusBarHelper instance = new StatusBarHelper();

    public static StatusBarHelper getInstance() {
        return instance;
    }

    /** Dark status bar icons, for a light status bar. */
    public void applyLightStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // ORs the flag into the current value, so other system UI flags stay set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
