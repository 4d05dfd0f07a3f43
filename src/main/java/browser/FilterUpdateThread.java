/*
 * A background thread that downloads the ad filter list and hands it to an AdBlocker, then records
 * the update date in the given prefs.
 */
package browser;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches the ad filter list (one host a line) from the address in
 * the "settings" prefs under "adFiltersUrl", else R.string.adFiltersUrl. On success the AdBlocker
 * takes and saves the new hosts and today is stored under R.string.adFiltersLastUpdated; on
 * failure both stay as they were, so the next start tries again.
 */
public class FilterUpdateThread extends Thread {

    public AdBlocker adBlocker;
    public Context context;
    public SharedPreferences prefs;
    public String today;

    public FilterUpdateThread(AdBlocker adBlocker, Context context, SharedPreferences prefs, String today) {
        this.adBlocker = adBlocker;
        this.context = context;
        this.prefs = prefs;
        this.today = today;
    }

    @Override
    public void run() {
        // An address saved in the prefs overrides the built-in one.
        String address = prefs.getString("adFiltersUrl", context.getString(R.string.adFiltersUrl));
        Set<String> hosts = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address).openStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed so that surrounding spaces do not stop the exact matches in
                // AdBlocker.isAdHost.
                hosts.add(line.trim());
            }
            // The set is built separately and swapped in whole, so a download that fails partway
            // leaves the old hosts in place.
            adBlocker.hosts = hosts;
            adBlocker.save();
        } catch (IOException e) {
            return;
        }
        // Reached only after a download and save without an IOException; apply writes the date in
        // the background.
        prefs.edit().putString(context.getString(R.string.adFiltersLastUpdated), today).apply();
    }
}
