/*
 * Reacts to connectivity broadcasts by refreshing the screen that created it. The first splash and
 * exit screens create a new instance with themselves as context in onResume and unregister it in
 * onPause. onReceive checks that stored context's type. It calls back into the first splash or
 * exit screen; for the second splash it loads an interstitial and a native ad and rebuilds that
 * screen's app list through the activity's public fields.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import applist.AppListAdapter;

import adsdk.AdManager;
import adsdk.AppInfo;
import adsdk.NativeAdListener;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;
import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities.S_ExitActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities.S_FirstSplashActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities.S_SecondSplashActivity;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Collections;

import android.content.BroadcastReceiver;

import splashads.SecondSplashInterstitialCallback;
import splashads.SecondSplashNativeCallback;

public class S_NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The screen to refresh; onReceive ignores the context the system passes in and uses this one.
     */
    public Context context;
    /**
     * Leaves context null, so onReceive matches none of the screen types and does nothing.
     */
    public S_NetworkChangeReceiver() {
    }

    public S_NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //things you need to do right now when there is network changes
        if (this.context instanceof S_FirstSplashActivity) {

            ((S_FirstSplashActivity)this.context).showApps();

        } else if (this.context instanceof S_SecondSplashActivity) {

            // For the second splash screen the receiver does the ad and app-list loading itself
            // instead of calling a method on the activity.
            S_SecondSplashActivity s_secondSplashActivity = (S_SecondSplashActivity)this.context;
            AdManager adManager = AdManager.getInstance(s_secondSplashActivity);
            adManager.loadInterstitial(s_secondSplashActivity, new SecondSplashInterstitialCallback(s_secondSplashActivity), AdManager.interstitialId);

            AdManager adManager2 = AdManager.getInstance(s_secondSplashActivity);
            ViewGroup viewGroup = (ViewGroup) s_secondSplashActivity.findViewById(R.id.native_ad_container);
            SecondSplashNativeCallback nativeCallback = new SecondSplashNativeCallback(s_secondSplashActivity);
            // The native ad is built with AdManager.currentActivity, while the container and
            // callback come from the splash activity.
            NativeAd nativeAd = new NativeAd(AdManager.currentActivity, AdManager.secondSplashNativeId);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener(adManager2, viewGroup, nativeCallback, nativeAd)).build());
            ArrayList<AppInfo> apps = AdManager.getInstance(s_secondSplashActivity).getMoreApps();
            // The activity gets the same list object, so the shuffle below also reorders the list
            // the activity holds.
            s_secondSplashActivity.apps = apps;
            Collections.shuffle(apps);
            // An empty list hides the app list and shows the no-internet layout.
            if (apps.size() > 0) {
                s_secondSplashActivity.noInternetLayout.setVisibility(View.GONE);
                s_secondSplashActivity.appListLayout.setVisibility(View.VISIBLE);
                double screenWidth = s_secondSplashActivity.getResources().getDisplayMetrics().widthPixels;
                // Each item gets a fixed width of screen width divided by 3.2, truncated to int;
                // on a 1080-pixel-wide screen that is 337 pixels. The height wraps its content.
                AppListAdapter adapter = new AppListAdapter(s_secondSplashActivity, R.layout.s_applist_item_1, apps, (int) (screenWidth / 3.2d), ViewGroup.LayoutParams.WRAP_CONTENT);
                s_secondSplashActivity.appAdapter = adapter;
                s_secondSplashActivity.appList.setAdapter(adapter);
            } else {
                s_secondSplashActivity.appListLayout.setVisibility(View.GONE);
                s_secondSplashActivity.noInternetLayout.setVisibility(View.VISIBLE);

            }

        } else if (this.context instanceof S_ExitActivity) {

            ((S_ExitActivity)this.context).loadApps();

        }
    }

}
