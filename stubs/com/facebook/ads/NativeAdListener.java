package com.facebook.ads;

/**
 * Stand-in for the ad network's native ad listener type.
 */
public interface NativeAdListener {
    /**
     * The real listener reports a failure through onError, with the ad and an error, rather than
     * through this method, which takes no arguments.
     */
    void onAdFailed();
}
