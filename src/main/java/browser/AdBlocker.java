/*
 * Loads the blocked hosts from ad_hosts.txt when it is built, answers host lookups by walking up
 * through parent domains, and rewrites the file from the set on save.
 */
package browser;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The ad hosts to block, kept one a line in the app's files so that a day's filters last across
 * starts. A host is blocked when it or one of its parent domains is listed.
 */
public class AdBlocker {

    public Set<String> hosts = new HashSet<>();
    public File file;

    public AdBlocker(Context context) {
        file = new File(context.getFilesDir(), "ad_hosts.txt");
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String host;
            while ((host = reader.readLine()) != null) {
                hosts.add(host);
            }
        } catch (IOException e) {
            // No filters saved yet: nothing is blocked until the first update.
        }
    }

    public boolean isAdHost(String host) {
        while (host != null) {
            if (hosts.contains(host)) {
                return true;
            }
            int dot = host.indexOf('.');
            // Each pass drops the first label: "a.ads.b.c" checks itself, then "ads.b.c", "b.c"
            // and "c", and stops once no dot remains. A null host returns false.
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        return false;
    }

    public void save() throws IOException {
        // FileWriter truncates the file, so the saved list is exactly the current set.
        try (FileWriter writer = new FileWriter(file)) {
            for (String host : hosts) {
                writer.write(host + "\n");
            }
        }
    }
}
