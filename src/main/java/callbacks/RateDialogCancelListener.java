/*
 * Click handler for the rate dialog's cancel button. It dismisses the dialog before finishing the
 * activity, so the dialog is not left attached to a finishing window.
 */
package callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Cancel of the rate dialog: closes it and leaves the screen. */
public final class RateDialogCancelListener implements View.OnClickListener {

    public final Activity activity;
    public final Dialog dialog;

    public RateDialogCancelListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
