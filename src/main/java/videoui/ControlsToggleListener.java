/*
 * Toggles the video controls layout on each tap. A shown layout is hidden again after five seconds
 * by the hide task, unless another tap comes first.
 */
package videoui;

import android.view.View;
import android.widget.LinearLayout;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.VideoPlayActivity;

public class ControlsToggleListener implements View.OnClickListener {
    public final VideoPlayActivity activity;
    public final Runnable hideTask;

    public ControlsToggleListener(VideoPlayActivity activity, Runnable hideTask) {
        this.activity = activity;
        this.hideTask = hideTask;
    }

    @Override
    public void onClick(View view) {
        // Cancel any pending hide first, so a task queued by an earlier tap cannot hide the
        // controls right after this tap shows them.
        activity.hideControlsHandler.removeCallbacks(hideTask);

        LinearLayout layout = activity.showProgressLayout;
        if (activity.controlsVisible) {
            layout.setVisibility(View.GONE);
            activity.controlsVisible = false;
        } else {
            layout.setVisibility(View.VISIBLE);

            // Hides automatically after 5000 ms. The flag is set after scheduling, and the task
            // itself clears it again when it runs.
            activity.hideControlsHandler.postDelayed(hideTask, 5000);
            activity.controlsVisible = true;
        }
    }
}
