/*
 * Builds and shows a one-field alert dialog from its constructor, and subclasses receive the
 * entered text through onInputDone.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * A dialog with one text field, shown as soon as it is created. OK hands the text to
 * onInputDone; Cancel only closes it.
 */
public abstract class InputDialog {

    public InputDialog(Context context) {
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on a later tap, after construction has finished, so a
                        // subclass's own fields are already set by then.
                        onInputDone(input.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public abstract void onInputDone(String text);
}
