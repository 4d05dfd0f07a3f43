/*
 * Dismisses the one dialog it was built with whenever the bound view is clicked.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * A dialog's cancel button: closes the dialog.
 */
public class CancelDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public CancelDialogClickListener(Activity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }
}
