/*
 * Fills HiddenVideos.PATH with two empty videos before each test and opens HideVideoActivity on
 * them. One test covers the unhide dialog, moves into "Video Download", the empty label and
 * leaving by back. The other covers the player: next/previous wrap, pause icon, total time,
 * seeking and the auto-hiding controls. The views are measured and laid out after each change so
 * that their rows exist.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.VideoPlayActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;
import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities.S_ExitActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import home.HiddenVideos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The hidden videos screen that the unlocked PIN screen opens, and its player. */
@RunWith(RobolectricTestRunner.class)
public class HideVideoTest {
    /**
     * The list screen and its rows are replaced whenever open builds a new screen.
     */
    Application app = RuntimeEnvironment.getApplication();
    File hidden = new File(HiddenVideos.PATH);
    HideVideoActivity list;
    RecyclerView rows;

    @Before
    public void hideTwo() throws Exception {
        // The screen reads external storage, so permission is granted before it is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        hidden.mkdirs();
        // Old files are removed so that each test starts with exactly a.mp4 and b.mp4.
        for (File old : hidden.listFiles()) old.delete();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            new FileOutputStream(new File(hidden, name)).close();
        }
        list = open();
    }

    /**
     * Builds the screen from an explicit intent and lays out its list, so row view holders exist
     * at once.
     */
    HideVideoActivity open() {
        HideVideoActivity activity = Robolectric.buildActivity(HideVideoActivity.class,
                new Intent(app, HideVideoActivity.class)).setup().get();
        rows = activity.findViewById(R.id.hide_recyclerview);
        layout();
        return activity;
    }

    /**
     * measure and layout make RecyclerView bind its rows; this runs again after each change, or
     * removed rows would still be found.
     */
    void layout() {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
    }

    /**
     * Taps the row's remove button and then one button of the dialog that opens: btnno keeps the
     * file, btnyes unhides it.
     */
    void unhide(int position, int button) {
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.removehidevideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        layout();
    }

    @Test
    public void listsUnhidesIntoDownloadsAndLeavesByExit() {
        File downloads = new File(Environment.getExternalStorageDirectory(), "Video Download");
        downloads.mkdirs();
        assertEquals(2, rows.getAdapter().getItemCount());
        // With videos listed, the label is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.txt_novideo).getVisibility());
        unhide(0, R.id.btnno);
        // "No" leaves both files hidden.
        assertEquals(2, hidden.list().length);
        // The title is read before unhiding, because row 0 then belongs to the other video.
        String name = HideVideoActivity.videoItems.get(0).title;
        unhide(0, R.id.btnyes);
        // Unhiding moves the file into the "Video Download" folder.
        assertTrue(new File(downloads, name).exists());
        assertEquals(1, rows.getAdapter().getItemCount());
        unhide(0, R.id.btnyes);
        assertEquals(0, hidden.list().length);
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_novideo).getVisibility());
        // A freshly opened screen on the empty folder shows the label as well.
        assertEquals(View.VISIBLE, open().findViewById(R.id.txt_novideo).getVisibility());

        list.onBackPressed();
        // Back from the hidden list opens S_ExitActivity.
        assertEquals(S_ExitActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playerWrapsPausesSeeksAndHidesControls() {
        // Tapping row 1 starts VideoPlayActivity on that video.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals(HideVideoActivity.videoItems.get(1).uri.toString(), shadowOf(player.videoView).getVideoURIString());
        player.findViewById(R.id.next).performClick();
        // With two videos, next from index 1 wraps to index 0.
        assertEquals(HideVideoActivity.videoItems.get(0).uri.toString(), shadowOf(player.videoView).getVideoURIString());
        player.findViewById(R.id.prev).performClick();
        // Previous from index 0 wraps back to 1.
        assertEquals(1, player.currentIndex);

        ImageView pause = player.findViewById(R.id.pause);
        pause.performClick();
        // Pause toggles the icon: play while paused, pause again on the second tap.
        assertEquals(R.drawable.v_vid_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertEquals(R.drawable.v_vid_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());

        shadowOf(player.videoView).setDuration(125000);
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(null);
        // 125000 ms = 125 s = 2 min 5 s, shown as "02:05" once the video is prepared.
        assertEquals("02:05", ((TextView) player.findViewById(R.id.total)).getText().toString());
        SeekBar seek = player.findViewById(R.id.seekbar);
        seek.setProgress(30000);
        // The video seeks only when the touch ends, to the bar's 30000 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(30000, player.videoView.getCurrentPosition());

        View controls = player.findViewById(R.id.showProgress);
        player.findViewById(R.id.relative).performClick();
        // A tap on the video area hides the controls, and a second tap shows them again.
        assertEquals(View.GONE, controls.getVisibility());
        idle(3);
        player.findViewById(R.id.relative).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(3);
        // 3 s after being shown they are still visible, and the current time reads "00:30".
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals("00:30", ((TextView) player.findViewById(R.id.current)).getText().toString());
        idle(3);
        // 6 s after being shown they have hidden themselves.
        assertEquals(View.GONE, controls.getVisibility());
    }

    /**
     * Advances the main looper's clock, running the delayed posts that fall within the time.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
