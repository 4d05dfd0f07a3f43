/*
 * Ad callback for the second splash screen's interstitial; it keeps the screen it was made for,
 * and reacts only to a failed load, which it ignores.
 */
package splashads;

import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities.S_SecondSplashActivity;

import adsdk.AdManager;

/**
 * The second splash's interstitial callback. The screen never waits on the ad, so a failed load
 * changes nothing.
 */
public class SecondSplashInterstitialCallback implements AdManager.InterstitialCallback {

    public S_SecondSplashActivity activity;

    public SecondSplashInterstitialCallback(S_SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
    }
}
