package adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import utils.AppUtils;

/**
 * Stand-in for the splash ad service's manager. No ad ever loads: each load reports its failure
 * to its callback at once. The promoted apps come from the "ad_pref" preferences.
 */
public class AdManager {

    public static final String firstSplashNativeId = "first_splash_native";
    public static final String secondSplashNativeId = "second_splash_native";
    public static final String interstitialId = "interstitial";

    public static Activity currentActivity;
    public static final AdManager instance = new AdManager();

    public interface AdCallback {
        void onAdFailed();

        void onAdLoaded();
    }

    public interface InterstitialCallback {
        void onAdFailed();
    }

    public static AdManager getInstance(Activity activity) {
        currentActivity = activity;
        return instance;
    }

    public void showNativeAd(ViewGroup container, AdCallback callback, String id) {
        callback.onAdFailed();
    }

    public void loadInterstitial(Activity activity, InterstitialCallback callback, String id) {
        callback.onAdFailed();
    }

    /**
     * The promoted apps saved as a JSON array under "MORE_APP_SPLASH"; a missing or bad value
     * gives an empty list.
     */
    public ArrayList<AppInfo> getMoreApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        SharedPreferences preferences = currentActivity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        try {
            JSONArray array = new JSONArray(preferences.getString("MORE_APP_SPLASH", ""));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String packageName = object.getString("app_packageName");
                String rating = ("" + (Math.random() * 0.79 + 4.3)).substring(0, 3);
                apps.add(new AppInfo(object.getString("app_id"), object.getString("app_name"), packageName,
                        object.getString("app_logo"), object.getString("app_status"), rating,
                        AppUtils.isAppInstalled(currentActivity, packageName)));
            }
        } catch (JSONException e) {
            return new ArrayList<>();
        }
        return apps;
    }
}
