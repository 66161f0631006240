/*
 * Click handler for the rate dialog's save button. The dialog is dismissed first, then an
 * ACTION_VIEW intent for the app's market: URI is started, and the activity finishes either way.
 */
package callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Save of the rate dialog: closes it, opens the store listing as the settings' rate card does, and leaves. */
public final class RateDialogSaveListener implements View.OnClickListener {

    public final Activity activity;
    public final Dialog dialog;

    public RateDialogSaveListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A device with no app for market: URIs throws here; the failure is ignored.
        try {
            Uri parse = Uri.parse("market://details?id=video.crop.trim.videocrop");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, parse));
        } catch (Exception e) {
        }
        // Reached whether or not the store opened, because the catch swallows the failure.
        activity.finish();
    }
}
