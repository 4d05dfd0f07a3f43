package adsdk;

import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

/**
 * Stand-in for the splash ad service's native ad listener: hands a failed load to the screen's
 * callback.
 */
public class NativeAdListener implements com.facebook.ads.NativeAdListener {

    public AdManager.AdCallback callback;

    public NativeAdListener(AdManager adManager, ViewGroup container, AdManager.AdCallback callback, NativeAd nativeAd) {
        this.callback = callback;
    }

    @Override
    public void onAdFailed() {
        callback.onAdFailed();
    }
}
