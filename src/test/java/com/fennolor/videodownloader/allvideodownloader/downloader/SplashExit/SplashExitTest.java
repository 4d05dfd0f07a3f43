/*
 * Drives the first and second splash screens and the exit screen. The promoted-app lists are
 * stored as JSON strings in the "ad_pref" preferences, and a connectivity broadcast makes the
 * screens load them again. next checks the class of the activity a screen started and builds that
 * screen from its intent.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.LMvdActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;
import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Splash screens, exit screen and promoted apps, driven from the app's launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * The separator goes only before the second and later entries, since length exceeds 1 once
     * something follows "[". Example: ("K", "p.a", "p.b") stores two entries titled "Np.a" and
     * "Np.b"; no packages stores "[]". commit writes at once, so the next load sees it.
     */
    void apps(String key, String... packages) {
        StringBuilder json = new StringBuilder("[");
        for (String p : packages) {
            json.append(json.length() > 1 ? "," : "").append("{app_id:1,app_name:'N").append(p)
                    .append("',app_packageName:'").append(p).append("',app_logo:'',app_status:1}");
        }
        app.getSharedPreferences("ad_pref", 0).edit().putString(key, json + "]").commit();
    }

    void connectivityChange() {
        // The screens reload their lists on this broadcast; idling runs the receiver.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void splashesLeadToTheMainScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        S_FirstSplashActivity first = (S_FirstSplashActivity) Robolectric.buildActivity(S_FirstSplashActivity.class, launch).setup().get();
        apps("MORE_APP_SPLASH", "p.a", "p.b");
        connectivityChange();
        assertEquals(2, first.appList.getAdapter().getItemCount());
        assertEquals(View.GONE, first.noInternetLayout.getVisibility());
        // measure(0, 0) is an unspecified size; the layout after it creates the view holders, so
        // cell 1 (p.b) can be clicked and opens its Play store page.
        first.appList.measure(0, 0);
        first.appList.layout(0, 0, 1080, 1920);
        first.appList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=p.b", shadowOf(first).getNextStartedActivity().getDataString());
        // With an empty list, refresh shows the no-internet layout. With no active network it
        // shows a toast as well.
        apps("MORE_APP_SPLASH");
        first.findViewById(R.id.iv_refresh).performClick();
        assertEquals(View.VISIBLE, first.noInternetLayout.getVisibility());
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        first.findViewById(R.id.iv_refresh).performClick();
        assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());

        // Get-start finishes the first splash and starts the second.
        first.findViewById(R.id.iv_getstart).performClick();
        assertTrue(first.isFinishing());
        S_SecondSplashActivity second = next(first, S_SecondSplashActivity.class);
        apps("MORE_APP_SPLASH", "p.a", "p.b", "p.c");
        connectivityChange();
        assertEquals(3, second.appList.getAdapter().getItemCount());
        assertEquals(View.GONE, second.noInternetLayout.getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.native_ad_container).getVisibility());
        second.findViewById(R.id.btn_start).performClick();
        next(second, LMvdActivity.class);
    }

    @Test
    public void storageDenialClosesTheFirstSplash() {
        S_FirstSplashActivity first = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        // Request code 111 with the second permission denied (-1) makes the splash show a toast
        // and finish.
        first.onRequestPermissionsResult(111, asked, new int[]{0, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run"));
        assertTrue(first.isFinishing());
    }

    @Test
    public void exitScreenLeavesThroughTheThankYouScreen() {
        HideVideoActivity hidden = Robolectric.buildActivity(HideVideoActivity.class).setup().get();
        hidden.onBackPressed();
        // Back on the hidden-video screen starts the exit screen, recorded on the application.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(S_ExitActivity.class.getName(), intent.getComponent().getClassName());
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class, intent).setup().get();
        // Pressed before any app list is loaded, exit hides the ad layout.
        exit.findViewById(R.id.btn_exit).performClick();
        assertEquals(View.GONE, exit.adLayout.getVisibility());
        apps("MORE_APP_EXIT", "p.a", "p.b");
        connectivityChange();
        assertEquals(2, exit.appList.getAdapter().getItemCount());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "p.a";
        // With p.a marked installed, the exit dialog offers only p.b, titled "Np.b".
        shadowOf(app.getPackageManager()).installPackage(installed);
        exit.findViewById(R.id.btn_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Np.b", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_install).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=p.b", shadowOf(exit).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.done_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());
        // Cancel starts the thank-you screen in a new, cleared task and finishes the exit screen.
        // The thank-you screen then finishes itself after 2 seconds of looper time.
        dialog.findViewById(R.id.cancel_rate).performClick();
        intent = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertTrue(exit.isFinishing());
        assertEquals(S_ThankyouActivity.class.getName(), intent.getComponent().getClassName());
        Activity thanks = Robolectric.buildActivity(S_ThankyouActivity.class, intent).setup().get();
        assertFalse(thanks.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thanks.isFinishing());
    }
}
