/*
 * Application object that publishes itself through the static instance field, keeps an intent for
 * the DownloadManager component without starting it, and shows a dismissable notification through
 * NotificationHelper.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.content.Intent;

import ads.BaseApplication;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.download_feature.DownloadManager;

import notifications.NotificationHelper;

public class LMvdApp extends BaseApplication {

    public static LMvdApp instance;
    public Intent pendingIntent;
    public Intent downloadServiceIntent;
    /**
     * When non-null, back press asks before closing that page. hideFragments and the
     * page's onDestroy clear it.
     */
    public LMvdActivity.ClosableFragment topFragment;

    @Override
    public void onCreate() {
        super.onCreate();
        // LMvdActivity reads instance.topFragment, so this must be set before any activity runs;
        // Application.onCreate comes first.
        instance = LMvdApp.this;
        downloadServiceIntent = new Intent(getApplicationContext(), DownloadManager.class);

        NotificationHelper.Builder builder = NotificationHelper.with(this);
        builder.setCallback(new NotificationHelper.Callback() {
        });
        builder.setType(NotificationHelper.Type.Notification);
        builder.setDismissable(true);
        builder.show();

    }

}
