package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's native ad. No ad loads: loadAd reports the failure to the
 * config's listener at once.
 */
public class NativeAd {

    public NativeAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /**
     * This fails at once on the calling thread, whereas the real library requests an ad and calls
     * back later.
     */
    public void loadAd(LoadAdConfig config) {
        config.listener.onAdFailed();
    }

    public static class LoadAdConfig {
        public NativeAdListener listener;

        public LoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
