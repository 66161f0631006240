/*
 * Dismisses whichever dialog it is attached to, whatever button index it receives.
 */
package video.crop.trim.videocrop.vidmyplayer;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
