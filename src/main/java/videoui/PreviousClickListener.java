/*
 * Steps playback back to the previous video in the shared list, wrapping from the first one to the
 * last.
 */
package videoui;

import android.view.View;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.VideoPlayActivity;

public class PreviousClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public PreviousClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With three items, index 2 steps to 1, and index 0 fails this test and wraps to the last
        // index, 2.
        if (activity.currentIndex > 0) {
            activity.currentIndex--;
        } else {
            activity.currentIndex = HideVideoActivity.videoItems.size() - 1;
        }
        activity.playVideo(activity.currentIndex);
    }
}
