/*
 * Holds one listed video's URI and its display title.
 */
package videoui;

import android.net.Uri;

public class VideoItem {
    public Uri uri;
    public String title;
}
