/*
 * Runnable that hides the activity's controls layout and clears its visibility flag, matching the
 * hide branch of the toggle listener.
 */
package videoui;

import android.view.View;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.VideoPlayActivity;

public class HideControlsTask implements Runnable {
    public final VideoPlayActivity activity;

    public HideControlsTask(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showProgressLayout.setVisibility(View.GONE);
        activity.controlsVisible = false;
    }
}
