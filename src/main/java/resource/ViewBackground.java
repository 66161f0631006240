/*
 * Resolves a colour resource without a theme, through Resources.getColor, and paints it as the
 * view's whole background.
 */
package resource;

import android.content.Context;
import android.view.View;

public final class ViewBackground {

    /** Sets the view's background to the colour resource colorRes. */
    public static void setColor(Context context, int colorRes, View view) {
        view.setBackgroundColor(context.getResources().getColor(colorRes));
    }
}
