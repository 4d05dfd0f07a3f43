/*
 * Toggles the activity's video between playing and paused on each click. It swaps the button image
 * to the matching icon afterwards.
 */
package videoui;

import android.view.View;
import android.widget.ImageView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.VideoPlayActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

public class PlayPauseListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public PlayPauseListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageView button;
        int icon;
        // The branch follows the player's own state rather than a stored flag, so the toggle stays
        // correct after playback changes elsewhere.
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            button = activity.pauseButton;
            // After pausing, the button shows the play icon. After starting, it shows the pause
            // icon.
            icon = R.drawable.v_vid_play;
        } else {
            activity.videoView.start();
            button = activity.pauseButton;
            icon = R.drawable.v_vid_pause;
        }
        button.setImageResource(icon);
    }
}
