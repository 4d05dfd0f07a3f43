/*
 * Opens AddPage from a view intent and checks that the link loads, that ad filters fetched from a
 * loopback server block matching hosts, and that they are fetched only once. It then checks the Go
 * button for empty input and for a search word, a denied permission and back navigation through
 * AddPage and LMvdActivity.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** AddPage opened by another app; ad filters served from this machine. */
@RunWith(RobolectricTestRunner.class)
public class AddPageTest {

    @Test
    public void viewIntentGoAndDailyFilters() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Loopback address and port 0, so the server takes any free local port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger fetches = new AtomicInteger();
        // Every request counts as one filter fetch and gets a one-line host list.
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            byte[] body = "ads.example.net\n".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // commit writes the setting synchronously, so the activity built next already reads the
        // local filter URL.
        settings.edit().putString("adFiltersUrl", "http://localhost:" + server.getAddress().getPort() + "/").commit();
        // An ACTION_VIEW intent with a link, as another app would send it; setup runs the activity
        // through create, start and resume.
        ActivityController<AddPage> controller = Robolectric.buildActivity(AddPage.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/v"))).setup();
        AddPage page = controller.get();
        // Idling the main looper runs the posted work that creates the page and loads the link.
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = page.webFragment.pages.get(0).webView;
        assertEquals("http://example.com/v", shadowOf(view).getLastLoadedUrl());

        // Polls for up to 100 × 50 ms = 5 s until adFiltersLastUpdated is written, which marks the
        // filter download as done.
        for (int wait = 0; wait < 100 && !settings.contains(app.getString(R.string.adFiltersLastUpdated)); wait++) {
            Thread.sleep(50);
        }
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A non-null response blocks the request: a subdomain of a listed host is blocked too.
        assertNotNull(client.shouldInterceptRequest(view, request("http://cdn.ads.example.net/")));
        // The parent domain example.net is not listed and so passes through, given null.
        assertNull(client.shouldInterceptRequest(view, request("http://example.net/")));
        // Restarting the activity gives it another chance to update the filters; the 200 ms sleep
        // lets any such fetch reach the server before it stops.
        controller.stop().start();
        Thread.sleep(200);
        server.stop(0);
        // A single fetch: the filters were already updated, so the restart made no new request.
        assertEquals(1, fetches.get());

        page.urlInput.setText("");
        page.findViewById(R.id.go).performClick();
        // Empty input only raises this toast and loads nothing.
        assertEquals("No link found..!", ShadowToast.getTextOfLatestToast());
        page.urlInput.setText("cats");
        page.findViewById(R.id.go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A plain word becomes a Google search URL and loads in the last page of
        // webFragment.pages.
        assertEquals("https://google.com/search?q=cats", shadowOf(page.webFragment.pages.get(page.webFragment.pages.size() - 1).webView).getLastLoadedUrl());

        // A denied result for request code 1 must be handled without a crash.
        page.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        page.onBackPressed();
        controller.pause().stop().destroy();
        LMvdActivity main = Robolectric.buildActivity(LMvdActivity.class).setup().get();
        main.onBackPressed();
        // Back on the main screen finishes it.
        assertTrue(main.isFinishing());
    }

    /**
     * A proxy that answers every method with the parsed Uri, which is what getUrl must return for
     * url.
     */
    static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(AddPageTest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }
}
