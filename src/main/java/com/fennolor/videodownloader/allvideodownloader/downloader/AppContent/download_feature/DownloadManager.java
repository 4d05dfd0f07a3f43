/*
 * Reads the link and works out the file name on the main thread when a start arrives. It then
 * queues the copy on a single worker thread, so downloads run one at a time in arrival order. The
 * worker picks a free name and streams the HTTP response body into it in 8 KB chunks. Any I/O
 * failure is logged, and each task ends by stopping for its own start id.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.download_feature;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The download service that LMvdApp prepares downloadServiceIntent for. Each start saves the URL
 * in its "link" extra into the "Video Download" folder, named as Android names a download (from the
 * link, its "contentDisposition" and "mimetype" extras) and never over an earlier file, one download
 * after another on one background thread.
 */
public class DownloadManager extends Service {

    /**
     * With one thread, a second download waits until the first has finished or failed.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String link = intent.getStringExtra("link");
        final String name = URLUtil.guessFileName(link, intent.getStringExtra("contentDisposition"), intent.getStringExtra("mimetype"));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File folder = new File(Environment.getExternalStorageDirectory() + "/Video Download");
                folder.mkdirs();
                File target = new File(folder, name);
                int dot = name.lastIndexOf('.');
                // Counts up until a free name is found, with the suffix placed before the last
                // dot. If "clip.mp4" and "clip-1.mp4" exist, the file becomes "clip-2.mp4".
                for (int i = 1; target.exists(); i++) {
                    target = new File(folder, name.substring(0, dot) + "-" + i + name.substring(dot));
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                    try {
                        // HttpURLConnection throws here for error status codes. Control then goes
                        // to the catch below before the output file is opened, so no file is
                        // created.
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(target);
                        try {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            // The output is closed first and the input second, even when a read or
                            // write throws.
                            out.close();
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    Log.e("DownloadManager", "download failed: " + link, e);
                } finally {
                    // Stops the service only when no later start is queued.
                    stopSelf(startId);
                }
            }
        });
        // If the process is killed, the system does not restart the service to redeliver these
        // intents.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
