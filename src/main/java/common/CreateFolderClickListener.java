/*
 * Handles the dialog's create step by writing through the activity's bookmark helper and then
 * refreshing the activity's list.
 */
package common;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.BookMarkActivity;

/**
 * The new-folder dialog's done button: adds a folder named by the field's text to the current
 * folder, reloads the list and closes the dialog.
 */
public class CreateFolderClickListener implements View.OnClickListener {
    public final BookMarkActivity activity;
    public final EditText editText;
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        // There is no check on the text: whatever the field holds, even an empty string, becomes
        // the folder's name.
        activity.bookmarkHelper.add("folder", editText.getText().toString(), null);
        activity.loadBookmarks();
        // Runs after loadBookmarks so the adapter redraws from the reloaded data.
        activity.recyclerView.getAdapter().notifyDataSetChanged();
        dialog.dismiss();
    }

    public CreateFolderClickListener(BookMarkActivity activity, EditText editText, AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }
}
