/*
 * Carries the hidden-videos activity and a video name for the list's play callback. Both are final
 * fields set once in the constructor.
 */
package hidevideo;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;

import videoui.VideoListAdapter;

/**
 * The hidden-videos list's play listener: the activity that opens the player and the name it
 * shows as the title.
 */
public class PlayHandler implements VideoListAdapter.PlayListener {
    public final HideVideoActivity activity;
    public final String name;

    public PlayHandler(HideVideoActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }
}
