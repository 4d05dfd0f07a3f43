/*
 * Plays the videos in HideVideoActivity.videoItems full screen. It starts at the index given by
 * the "pos" extra and moves to the next video each time one finishes, wrapping from the last back
 * to the first. onCreate builds the window and calls setupViews only once read-storage permission
 * is held, either at once or from the permission result. setupViews binds the views, installs the
 * completion and prepared listeners, starts playback and passes the activity itself to the videoui
 * listeners and tasks. Those listeners and tasks share its public fields: the index, both
 * handlers, the seek bar, the time texts and the controls flag.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;

import videoui.ControlsToggleListener;
import videoui.HideControlsTask;
import videoui.NextClickListener;
import videoui.PlayPauseListener;
import videoui.PreviousClickListener;
import videoui.ProgressUpdater;
import videoui.SeekListener;

public class VideoPlayActivity extends AppCompatActivity {
    public LinearLayout showProgressLayout;
    /**
     * Position and duration in milliseconds, refreshed in onPrepared each time a video is ready.
     */
    public double currentPositionMs;
    public double durationMs;
    /**
     * Runs the HideControlsTask that is posted 5000 ms after setup.
     */
    public Handler hideControlsHandler;
    /**
     * Index into videoItems of the current video, overwritten from the "pos" extra in setupViews.
     */
    public int currentIndex = 0;
    public SeekBar seekBar;
    public Handler progressHandler;
    public RelativeLayout relativeLayout;
    public ImageView pauseButton;
    public boolean controlsVisible = true;

    public VideoView videoView;

    public ImageView nextButton;
    public ImageView prevButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView titleText;

    /**
     * Starts the video at index and shows the pause icon while it plays. currentIndex is written
     * last, so if the lookup or start throws (for example an index past the list end), the error
     * is printed and the previous index is kept.
     */
    public void playVideo(int index) {
        try {
            this.videoView.setVideoURI(HideVideoActivity.videoItems.get(index).uri);
            this.videoView.start();
            this.pauseButton.setImageResource(R.drawable.v_vid_pause);
            this.currentIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupViews() {
        this.videoView = findViewById(R.id.videoview);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayActivity.this.onBackPressed();
            }
        });
        this.prevButton = findViewById(R.id.prev);
        this.nextButton = findViewById(R.id.next);
        this.pauseButton = findViewById(R.id.pause);
        this.seekBar = findViewById(R.id.seekbar);
        this.currentTimeText = findViewById(R.id.current);
        this.totalTimeText = findViewById(R.id.total);
        this.titleText = findViewById(R.id.txt_titile);
        this.showProgressLayout = findViewById(R.id.showProgress);
        this.relativeLayout = findViewById(R.id.relative);
        // Defaults to 0 when the launching intent has no "pos" extra.
        this.currentIndex = getIntent().getIntExtra("pos", 0);
        String name = getIntent().getStringExtra("name");
        // Both handlers are created on the main thread during setup, so anything posted to them
        // runs on the UI thread.
        this.progressHandler = new Handler();
        this.hideControlsHandler = new Handler();
        this.titleText.setText(name);
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Advance to the next video, wrapping around to the first one
                if (++VideoPlayActivity.this.currentIndex < HideVideoActivity.videoItems.size()) {
                    VideoPlayActivity activity = VideoPlayActivity.this;
                    activity.playVideo(activity.currentIndex);
                    return;
                }
                // Reached only after the increment passes the end: with 3 videos, finishing index
                // 2 makes it 3, which is not below 3, so playback restarts at 0.
                VideoPlayActivity.this.currentIndex = 0;
                VideoPlayActivity activity = VideoPlayActivity.this;
                activity.playVideo(activity.currentIndex);
            }
        });
        // Fires each time a newly set URI is prepared, so the duration text and seek bar range
        // follow the current video, and each preparation posts another ProgressUpdater on a fresh
        // handler after 1000 ms.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                VideoPlayActivity activity = VideoPlayActivity.this;
                activity.currentPositionMs = activity.videoView.getCurrentPosition();
                activity.durationMs = activity.videoView.getDuration();
                activity.totalTimeText.setText(activity.formatTime((long) activity.durationMs));
                activity.currentTimeText.setText(activity.formatTime((long) activity.currentPositionMs));
                // The seek bar range is in milliseconds, so its progress maps directly to the
                // playback position.
                activity.seekBar.setMax((int) activity.durationMs);
                Handler handler = new Handler();
                handler.postDelayed(new ProgressUpdater(activity, handler), 1000L);
                activity.seekBar.setOnSeekBarChangeListener(new SeekListener(activity));
            }
        });
        // Playback starts only after both listeners are installed, so the first prepare and
        // completion events are not missed.
        playVideo(this.currentIndex);
        this.prevButton.setOnClickListener(new PreviousClickListener(this));
        this.nextButton.setOnClickListener(new NextClickListener(this));
        this.pauseButton.setOnClickListener(new PlayPauseListener(this));
        HideControlsTask hideControlsTask = new HideControlsTask(this);
        // Controls hide 5000 ms after setup, and the same task object goes to the toggle listener
        // on the layout.
        this.hideControlsHandler.postDelayed(hideControlsTask, 5000L);
        this.relativeLayout.setOnClickListener(new ControlsToggleListener(this, hideControlsTask));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        // Request code 0 is the code that onRequestPermissionsResult checks before calling
        // setupViews.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            setupViews();
        }
    }

    // Formats milliseconds as mm:ss, or hh:mm:ss when at least one hour long
    public String formatTime(long millis) {
        int totalMs = (int) millis;

        // Example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 5,000 / 1000 = 5,
        // so "01:02:05". 65,000 ms gives "01:05".
        int hours = totalMs / 3600000;

        int minutes = totalMs / 60000 % 60;

        int seconds = totalMs % 60000 / 1000;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 0 with a non-empty result; if the dialog is dismissed and the
        // result is empty, nothing happens and the views stay unbound.
        if (requestCode == 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // On denial setupViews is never called, so no video plays on this screen.
                Toast.makeText(getApplicationContext(), "Please allow storage permission", Toast.LENGTH_LONG).show();
            } else {
                setupViews();
            }
        }
    }
}
