/*
 * Dismisses the unhide dialog without touching the file or the list. The handler is kept alongside
 * the dialog.
 */
package hidevideo;

import android.app.AlertDialog;
import android.view.View;

/**
 * The unhide dialog's no button: closes the dialog.
 */
public class UnhideCancelListener implements View.OnClickListener {
    public final UnhideHandler handler;
    public final AlertDialog dialog;

    public UnhideCancelListener(UnhideHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
