/*
 * Carries everything one unhide needs, captured when the dialog was built: the file, its
 * destination folder, its list position and the dialog.
 */
package hidevideo;

import android.app.AlertDialog;
import android.view.View;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;

import java.io.File;
import java.io.IOException;

/**
 * The unhide dialog's yes button: moves the video into folder, drops its row from the list and
 * closes the dialog.
 */
public class UnhideConfirmListener implements View.OnClickListener {
    public final UnhideHandler handler;
    public final File videoFile;
    public final File folder;
    public final int position;
    public final AlertDialog dialog;

    public UnhideConfirmListener(UnhideHandler handler, File videoFile, File folder, int position, AlertDialog dialog) {
        this.handler = handler;
        this.videoFile = videoFile;
        this.folder = folder;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The handler supplies the activity whose list and empty-state text get updated.
        HideVideoActivity activity = handler.context;
        try {
            HideVideoActivity.moveFile(activity, videoFile, folder);
            // This runs only if the move did not throw, so a failed move keeps the row. The dialog
            // closes either way.
            HideVideoActivity.videoItems.remove(position);
            // Every row is bound again, since each row's listeners hold its position.
            activity.recyclerView.getAdapter().notifyDataSetChanged();
            // For example, unhiding the only item leaves an empty list, so the no-video text
            // appears.
            if (HideVideoActivity.videoItems.isEmpty()) {
                activity.noVideoText.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
