/*
 * Advances playback to the next video in the shared list, wrapping from the last one back to the
 * first.
 */
package videoui;

import android.view.View;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.VideoPlayActivity;

public class NextClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public NextClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With three items, indexes 0 and 1 step forward, and index 2 fails this test and wraps to
        // 0.
        if (activity.currentIndex < HideVideoActivity.videoItems.size() - 1) {
            activity.currentIndex++;
        } else {
            activity.currentIndex = 0;
        }
        activity.playVideo(activity.currentIndex);
    }
}
