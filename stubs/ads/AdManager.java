/*
 * Every caller shares one instance whose context is replaced by each getInstance call, and each
 * failure callback runs synchronously inside the load or show call, before that call returns.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service's manager. No ad ever loads: a load reports failure to a listener
 * that has a failure callback and otherwise does nothing, requireAccess grants access at once,
 * and handleBack finishes the activity last given to getInstance.
 */
public class AdManager {

    public static final String NATIVE_KEY = "native";
    public static final String BANNER_KEY = "banner";
    public static final String INTERSTITIAL_KEY = "interstitial";
    public static final String interstitialAdId = INTERSTITIAL_KEY;
    public static final String nativeAdId = NATIVE_KEY;
    public static final String adConfig = NATIVE_KEY;
    public static final String NATIVE_AD_UNIT = NATIVE_KEY;
    public static final String INTERSTITIAL_AD_UNIT = INTERSTITIAL_KEY;

    public static final AdManager instance = new AdManager();

    public Context context;
    public AdListener adListener;
    /**
     * The loaded interstitial; always null, since none loads.
     */
    public InterstitialAd interstitialAd;

    public static AdManager getInstance(Context context) {
        instance.context = context;
        return instance;
    }

    public interface BannerListener {
        default void onAdLoaded() {
        }

        default void onAdClosed() {
        }
    }

    public interface InterstitialListener {
        default void onAdLoaded() {
        }

        default void onAdClosed() {
        }

        default void onAdFailed() {
        }
    }

    public interface NativeListener {
        default void onAdLoaded() {
        }

        default void onAdFailed() {
        }
    }

    public interface AdListener {
        default void onAdLoaded() {
        }

        default void onAdFailed() {
        }

        default void onAdRequested() {
        }
    }

    public interface NativeAdListener {
        default void onAdLoaded() {
        }

        default void onAdFailed() {
        }
    }

    public interface InterstitialAdListener {
        default void onAdClosed() {
        }

        default void onAdFailed() {
        }
    }

    public interface AdCallback {
        default void onComplete() {
        }

        default void onFailed() {
        }
    }

    public interface AccessCallback {
        void onAccessGranted();
    }

    public void showNative(ViewGroup container, BannerListener listener, String key) {
    }

    public void showBanner(ViewGroup container, BannerListener listener, String key) {
    }

    public void showInterstitial(Activity activity, InterstitialListener listener, String key) {
        listener.onAdFailed();
    }

    public void loadInterstitial(Activity activity, InterstitialListener listener, String key) {
        listener.onAdFailed();
    }

    public void showInterstitialAd(Activity activity, InterstitialAdListener listener, String key) {
        listener.onAdFailed();
    }

    public void loadNative(ViewGroup container, NativeListener listener, String key) {
        listener.onAdFailed();
    }

    public void loadNativeAd(ViewGroup container, AdListener listener, String key) {
        listener.onAdFailed();
    }

    public void showNativeAd(ViewGroup container, NativeAdListener listener, String key) {
        listener.onAdFailed();
    }

    public void showNativeAd(ViewGroup container, AdCallback listener, String key) {
        listener.onFailed();
    }

    public void showBackAd() {
    }

    public void requireAccess(Activity activity, AccessCallback callback) {
        callback.onAccessGranted();
    }

    public void handleBack() {
        ((Activity) context).finish();
    }

    public void onDestroy() {
    }

    public void destroy() {
    }
}
