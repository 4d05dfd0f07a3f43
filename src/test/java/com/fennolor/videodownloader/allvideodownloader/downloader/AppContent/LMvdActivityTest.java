/*
 * Starts the main screen fresh before every test and drives it through clicks, editor actions,
 * broadcasts and lifecycle steps. Much of the screen's state is static, on LMvdActivity (search
 * box, browserFragment with its page list, layouts) and on LMvdApp.instance (topFragment), so the
 * tests read it there. go types text, presses Go and idles the main looper so that fragment work
 * runs. It returns the newest page, or null when none is open. loaded reads the last URL the
 * shadow WebView was asked to load.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.activity.EnterPinActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.download_feature.DownloadManager;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.guide.HowtoDownloadActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import browser.FragmentPage;
import history.HistoryDatabase;
import home.HiddenVideos;

/** The main screen as the second splash screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class LMvdActivityTest {

    Application app = RuntimeEnvironment.getApplication();
    ActivityController<LMvdActivity> controller;
    LMvdActivity activity;

    @Before
    public void start() {
        // The intent carries no data, so no launch link is opened at start.
        controller = Robolectric.buildActivity(LMvdActivity.class, new Intent(app, LMvdActivity.class)).setup();
        activity = controller.get();
    }

    FragmentPage go(String text) {
        LMvdActivity.searchEdit.setText(text);
        activity.findViewById(R.id.go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null while no page is open, for example after go has only refused input.
        return LMvdActivity.browserFragment.pages.isEmpty() ? null : top();
    }

    FragmentPage top() {
        // The last entry in pages is the newest page; the call throws if the list is empty.
        return LMvdActivity.browserFragment.pages.get(LMvdActivity.browserFragment.pages.size() - 1);
    }

    String started() {
        // Consumes the next started activity, so repeated calls check the launches in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    String loaded(FragmentPage page) {
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void goAndEditorActionOpenPages() {
        go("youtube");
        assertEquals("Can't Open Youtube..!", ShadowToast.getTextOfLatestToast());
        go("");
        assertEquals("No Search found..!", ShadowToast.getTextOfLatestToast());
        assertEquals("http://example.com", loaded(go("example.com")));
        assertEquals("https://google.com/search?q=cats", loaded(go("cats")));
        LMvdActivity.searchEdit.setText("example.org");
        // Window focus plus view focus lets the editor action run as it would from the keyboard.
        controller.windowFocusChanged(true);
        LMvdActivity.searchEdit.requestFocus();
        LMvdActivity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://example.org", loaded(top()));
        // Three pages: example.com, cats and example.org. The refused inputs added none.
        assertEquals(3, LMvdActivity.browserFragment.pages.size());
    }

    @Test
    public void launchLinkOpensOnce() {
        // Opening with a VIEW link loads it as a page. After a pause, stop, restart and resume
        // there is still one page, so the link is not opened again.
        ActivityController<LMvdActivity> linked = Robolectric.buildActivity(LMvdActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/v"))).setup();
        activity = linked.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://example.com/v", loaded(top()));
        linked.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, LMvdActivity.browserFragment.pages.size());
    }

    @Test
    public void gridCellOpensSiteAndHomeShowsGrid() {
        FragmentPage first = go("example.com");
        RecyclerView grid = activity.findViewById(R.id.homeSites);
        // Grid cell 1 opens vimeo. Pressing home then hides every page, shows the grid and clears
        // topFragment.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://vimeo.com", loaded(top()));
        activity.findViewById(R.id.home).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, top().getView().getVisibility());
        assertEquals(View.GONE, first.getView().getVisibility());
        assertNull(LMvdApp.instance.topFragment);
    }

    @Test
    public void backAsksBeforeClosingPage() {
        FragmentPage first = go("example.com");
        FragmentPage second = go("example.org");
        // Back with a page open asks first. No keeps the page on top. Yes removes it and shows the
        // earlier page again as topFragment.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnno).performClick();
        assertFalse(dialog.isShowing());
        assertSame(second, LMvdApp.instance.topFragment);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isAdded());
        assertSame(first, LMvdApp.instance.topFragment);
        assertEquals(View.VISIBLE, first.getView().getVisibility());
    }

    @Test
    public void pageStaysClosableAndHidableAfterTurning() {
        go("example.com");
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange may hand back a new activity, so the later steps go through
        // controller.get() and not the activity field.
        controller.configurationChange(turned);
        controller.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnno).performClick();
        controller.get().findViewById(R.id.home).performClick();
        assertEquals(View.GONE, top().getView().getVisibility());
    }

    @Test
    public void connectivityBroadcastSwitchesLayouts() {
        assertEquals(View.VISIBLE, LMvdActivity.mainLayout.getVisibility());
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected network; the broadcast's receiver runs once the looper idles and
        // swaps the main layout for the no-internet one.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, LMvdActivity.noInternetLayout.getVisibility());
        assertEquals(View.GONE, LMvdActivity.mainLayout.getVisibility());
    }

    @Test
    public void pageRecordsVisitAndHandsOnDownload() {
        WebView view = go("example.com").webView;
        // Calling the client's onPageFinished directly is enough to store the visit in
        // visited_pages.
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://example.com/");
        Cursor row = new HistoryDatabase(app).database.rawQuery("SELECT link FROM visited_pages", null);
        row.moveToFirst();
        assertEquals("http://example.com/", row.getString(0));
        // A download from a page starts the DownloadManager service with the URL in the "link"
        // extra.
        shadowOf(view).getDownloadListener().onDownloadStart("http://example.com/v", "", "", "video/mp4", 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), service.getComponent().getClassName());
        assertEquals("http://example.com/v", service.getStringExtra("link"));
    }

    @Test
    public void menuOpensDrawerAndGuide() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        // The drawer image is hidden while the drawer is closed; child 1 is checked as the drawer
        // panel.
        assertEquals(View.GONE, activity.drawerImage.getVisibility());
        activity.findViewById(R.id.menuButton).performClick();
        // 30 steps of 20 ms give 600 ms of simulated slide.
        for (int frame = 0; frame < 30; frame++) {
            // The host draws no frames: run the drawer's slide as drawing would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(drawer.getChildAt(1)));
        assertEquals(View.VISIBLE, activity.drawerImage.getVisibility());
        activity.findViewById(R.id.howto).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        HowtoDownloadActivity howto = Robolectric.buildActivity(HowtoDownloadActivity.class, guide).setup().get();
        // The guide pager has four pages, and its back image finishes it.
        assertEquals(4, howto.viewPager.getAdapter().getCount());
        howto.backImage.performClick();
        assertTrue(howto.isFinishing());
    }

    @Test
    public void buttonsOpenScreensAndLinkComesBack() {
        activity.findViewById(R.id.hidevideo).performClick();
        // peek leaves the intent queued, so started() below can still consume and check it.
        Intent pin = shadowOf(activity).peekNextStartedActivity();
        assertEquals("font/ALEAWB.TTF", pin.getStringExtra("textFont"));
        assertEquals("font/BLKCHCRY.TTF", pin.getStringExtra("numFont"));
        assertEquals(EnterPinActivity.class.getName(), started());
        // The hide-video button also creates the ".hideFolder" directory in external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".hideFolder").isDirectory());
        activity.findViewById(R.id.downloadfile).performClick();
        assertEquals(DownloadActivity.class.getName(), started());
        activity.findViewById(R.id.history).performClick();
        assertEquals(HistoryActivity.class.getName(), started());
        activity.findViewById(R.id.bookmark).performClick();
        assertEquals(BookMarkActivity.class.getName(), started());
        // A pendingUrl set while away is copied into the search box on resume.
        HiddenVideos.pendingUrl = "http://picked.com/";
        controller.pause().resume();
        assertEquals("http://picked.com/", LMvdActivity.searchEdit.getText().toString());
    }
}
