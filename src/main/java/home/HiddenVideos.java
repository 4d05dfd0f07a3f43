/*
 * Holds static fields only. preferences and editor stay null until some screen assigns them.
 */
package home;

import android.content.SharedPreferences;
import android.os.Environment;

/**
 * Process-wide state shared by the screens: the link handed back to the main screen's search
 * box, the lock screens' preferences and their editor, and the hidden-videos folder.
 */
public class HiddenVideos {

    /**
     * Set by the history and bookmark screens; LMvdActivity.onResume shows it in the search box.
     */
    public static String pendingUrl;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    /**
     * Worked out once, when the class is first used, from the external storage root.
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + "/.hideFolder";
}
