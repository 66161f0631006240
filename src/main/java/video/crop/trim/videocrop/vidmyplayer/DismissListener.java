/*
 * Dialog button listener that only closes the dialog it belongs to.
 */
package video.crop.trim.videocrop.vidmyplayer;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
