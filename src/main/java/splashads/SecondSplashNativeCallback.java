/*
 * Native-ad callback for the second splash screen; it keeps the screen it was built for, and on
 * failure removes the empty ad slot from its layout.
 */
package splashads;

import android.view.View;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;
import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities.S_SecondSplashActivity;

import adsdk.AdManager;

/**
 * The second splash's native ad callback: a failed ad hides the ad container.
 */
public class SecondSplashNativeCallback implements AdManager.AdCallback {

    public S_SecondSplashActivity activity;

    public SecondSplashNativeCallback(S_SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
        // The lookup runs through the stored activity's views, so that activity's layout must
        // contain native_ad_container; otherwise findViewById returns null and setVisibility
        // throws. GONE also frees the space the slot took.
        activity.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
    }
}
