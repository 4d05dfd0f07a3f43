/*
 * Keeps a final reference to the hidden-videos activity, which the unhide listeners reach through
 * its context field.
 */
package hidevideo;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;

import videoui.VideoListAdapter;

/**
 * The hidden-videos list's unhide listener: the activity that shows the unhide dialog and the
 * list.
 */
public class UnhideHandler implements VideoListAdapter.UnhideListener {
    public final HideVideoActivity context;

    public UnhideHandler(HideVideoActivity context) {
        this.context = context;
    }
}
