/*
 * A click listener that only dismisses the dialog it holds.
 */
package browser;

import android.app.AlertDialog;
import android.view.View;

/**
 * "No" in the close dialog: the page stays and the dialog is dismissed.
 */
public class CancelCloseListener implements View.OnClickListener {

    public AlertDialog dialog;

    public CancelCloseListener(FragmentPage page, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
