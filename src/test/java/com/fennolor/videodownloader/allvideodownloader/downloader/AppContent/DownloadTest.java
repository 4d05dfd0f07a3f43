/*
 * Drives downloads from start to finish against a loopback server. A link from the browser's
 * download listener starts DownloadManager, which writes the file to "Video Download".
 * DownloadActivity lists it, hiding moves it to HiddenVideos.PATH, and HideVideoActivity lists it
 * there. The second test checks that downloads whose names would clash each get their own file
 * name.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.download_feature.DownloadManager;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;
import com.sun.net.httpserver.HttpServer;

import home.HiddenVideos;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void pageDownloadIsSavedListedHiddenAndEmptyLabelShows() throws Exception {
        final byte[] video = "served video bytes".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /clip.mp4 has a context, so the server answers other paths, such as /missing.mp4,
        // with 404.
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        try {
            LMvdActivity main = Robolectric.buildActivity(LMvdActivity.class).setup().get();
            // browserFragment is static and set when LMvdActivity is built.
            LMvdActivity.browserFragment.loadUrl(base + "/page.html");
            shadowOf(Looper.getMainLooper()).idle();
            // Calls the page's download listener as the WebView would: empty user agent and
            // content disposition, video/mp4 and the true length.
            shadowOf(LMvdActivity.browserFragment.pages.get(0).webView).getDownloadListener()
                    .onDownloadStart(base + "/clip.mp4", "", "", "video/mp4", video.length);
            // The listener starts the download service; its intent is taken here and delivered by
            // hand with start id 1.
            Intent started = shadowOf(app).getNextStartedService();
            DownloadManager service = Robolectric.buildService(DownloadManager.class, started)
                    .create().startCommand(0, 1).get();
            // A second command, with start id 2, whose link the server does not have.
            service.onStartCommand(new Intent().putExtra("link", base + "/missing.mp4"), 0, 2);
            // shutdown lets the queued downloads finish, and the await waits up to 10 s, so the
            // files are complete before they are checked.
            service.executor.shutdown();
            service.executor.awaitTermination(10, TimeUnit.SECONDS);
            File saved = new File(Environment.getExternalStorageDirectory() + "/Video Download/clip.mp4");
            assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
            // The failed download leaves no file behind.
            assertFalse(new File(saved.getParent(), "missing.mp4").exists());

            main.downloadButton.performClick();
            // The download button opened DownloadActivity; that intent builds it here and is built
            // again at the end.
            Intent opened = shadowOf(main).getNextStartedActivity();
            DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, opened).setup().get();
            // With one download, the empty-list label is hidden.
            assertEquals(View.GONE, downloads.noVideoText.getVisibility());
            RecyclerView list = downloads.findViewById(R.id.download_recyclerview);
            // RecyclerView creates no view holders until measured and laid out, so
            // findViewHolderForAdapterPosition would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.download_title)).getText().toString());
            // Hiding moves the file: it leaves the download folder and keeps its bytes under
            // HiddenVideos.PATH.
            row.findViewById(R.id.download_hide).performClick();
            assertFalse(saved.exists());
            assertArrayEquals(video, Files.readAllBytes(new File(HiddenVideos.PATH, "clip.mp4").toPath()));

            // HideVideoActivity reads storage, so the permission is granted before it is built.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            Robolectric.buildActivity(HideVideoActivity.class).setup();
            assertTrue(HideVideoActivity.videoItems.stream().anyMatch(item -> "clip.mp4".equals(item.title)));

            // Rebuilt with the same intent, the screen finds no downloads and shows the empty-list
            // label.
            downloads = Robolectric.buildActivity(DownloadActivity.class, opened).setup().get();
            assertEquals(View.VISIBLE, downloads.noVideoText.getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void eachDownloadKeepsItsOwnFreeName() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each response body is its request URI, so every saved file shows which request filled
        // it.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().toString().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        // Columns: request path, content disposition, MIME type, expected file name. "/" has no
        // name and gets "downloadfile.bin"; the second "watch" download clashes with the first and
        // gets "watch-1.bin"; the content disposition names "clip.mp4".
        String[][] downloads = {{"/", null, null, "downloadfile.bin"}, {"/watch?v=1", null, null, "watch.bin"},
                {"/watch?v=2", null, null, "watch-1.bin"}, {"/get", "attachment; filename=\"clip.mp4\"", "video/mp4", "clip.mp4"}};
        try {
            Robolectric.buildActivity(LMvdActivity.class).setup();
            LMvdActivity.browserFragment.loadUrl(base + "/page.html");
            shadowOf(Looper.getMainLooper()).idle();
            DownloadListener listener = shadowOf(LMvdActivity.browserFragment.pages.get(0).webView).getDownloadListener();
            DownloadManager service = Robolectric.buildService(DownloadManager.class).create().get();
            for (int i = 0; i < downloads.length; i++) {
                // Length 0, with each start intent delivered at once under start ids 1 to 4 before
                // the next download starts.
                listener.onDownloadStart(base + downloads[i][0], "", downloads[i][1], downloads[i][2], 0);
                service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, i + 1);
            }
            service.executor.shutdown();
            service.executor.awaitTermination(10, TimeUnit.SECONDS);
            for (String[] download : downloads) {
                File saved = new File(Environment.getExternalStorageDirectory() + "/Video Download", download[3]);
                // Each body equals its own path, so no download overwrote another.
                assertEquals(download[0], new String(Files.readAllBytes(saved.toPath())));
            }
            DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.download_recyclerview);
            // All four downloads appear in the list.
            assertEquals(downloads.length, list.getAdapter().getItemCount());
        } finally {
            server.stop(0);
        }
    }
}
