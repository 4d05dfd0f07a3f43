/*
 * Seek bar listener that moves the video only when the user lifts their finger. Progress changes
 * during a drag are ignored.
 */
package videoui;

import android.widget.SeekBar;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.VideoPlayActivity;

public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayActivity activity;

    public SeekListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seek bar progress is read as milliseconds and stored as the current position before
        // seeking. This keeps the activity state consistent with the player.
        activity.currentPositionMs = seekBar.getProgress();
        activity.videoView.seekTo((int) activity.currentPositionMs);
    }
}
