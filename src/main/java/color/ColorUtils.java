/*
 * Weighs the channels by perceived brightness. For example, pure red gives 0.299 and counts as
 * dark, while grey 128 gives about 0.502 and counts as light.
 */
package color;

import android.graphics.Color;

public final class ColorUtils {

    /**
     * Light when the perceived brightness, 0.299 R + 0.587 G + 0.114 B over 255, is at least 0.5.
     */
    public static boolean isLightColor(int color) {
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness >= 0.5;
    }
}
