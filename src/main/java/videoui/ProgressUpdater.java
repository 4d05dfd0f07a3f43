/*
 * Periodic task that copies the player's current position into the activity and shows it as
 * formatted text and as seek bar progress. It then reposts itself one second later.
 */
package videoui;

import android.os.Handler;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.VideoPlayActivity;

public class ProgressUpdater implements Runnable {
    public final VideoPlayActivity activity;
    public final Handler handler;

    public ProgressUpdater(VideoPlayActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The position is in milliseconds, and the same value drives both the text and the
            // seek bar.
            activity.currentPositionMs = activity.videoView.getCurrentPosition();

            activity.currentTimeText.setText(activity.formatTime((long) activity.currentPositionMs));
            activity.seekBar.setProgress((int) activity.currentPositionMs);

            // Rescheduling happens only after a successful update. If the player throws
            // IllegalStateException, the repost is skipped and the loop stops.
            handler.postDelayed(this, 1000);
        }catch (IllegalStateException exception)
        {
            exception.printStackTrace();
        }
    }
}
