/*
 * Asks the user to confirm unhiding one listed video. It builds a dialog whose yes and no buttons
 * get listeners that carry the adapter's unhide handler. The yes listener also receives the video
 * file, the target folder, the row position and the dialog itself.
 */
package videoui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import hidevideo.UnhideCancelListener;
import hidevideo.UnhideConfirmListener;
import hidevideo.UnhideHandler;

import java.io.File;

public class UnhideClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public UnhideClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's unhide listener must be an UnhideHandler, or this cast throws
        // ClassCastException. Its context inflates and builds the dialog.
        UnhideHandler handler = (UnhideHandler) adapter.unhideListener;
        // The hide mode flag is cleared as soon as the dialog opens, whichever button is pressed
        // afterwards.
        HideVideoActivity.hideMode = false;
        // The position indexes the static list shared with the activity, not the adapter's own
        // items.
        Uri uri = HideVideoActivity.videoItems.get(position).uri;
        // Target folder path, built under external storage.
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/Video Download/");
        // The video file is taken from the URI's path component.
        File videoFile = new File(uri.getPath());
        View dialogView = LayoutInflater.from(handler.context).inflate(R.layout.dialog_remove, null);
        AlertDialog dialog = new AlertDialog.Builder(handler.context).create();
        TextView yesButton = (TextView) dialogView.findViewById(R.id.btnyes);
        TextView noButton = (TextView) dialogView.findViewById(R.id.btnno);
        ((TextView) dialogView.findViewById(R.id.txt_title)).setText("Are you sure you want to Unhide video?");
        dialog.setView(dialogView);
        yesButton.setOnClickListener(new UnhideConfirmListener(handler, videoFile, folder, position, dialog));
        noButton.setOnClickListener(new UnhideCancelListener(handler, dialog));
        // getWindow() is non-null here because create() has already run. The transparent
        // background lets the inflated layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
