/*
 * Starts the exit screen from the application object rather than from any activity.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.content.Intent;

import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities.S_ExitActivity;

/**
 * Leaves the app through the exit screen.
 */
public class AppExit {

    public static void exitApp() {
        Intent intent = new Intent(LMvdApp.instance, S_ExitActivity.class);
        // NEW_TASK is needed because the start comes from the Application context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LMvdApp.instance.startActivity(intent);
    }
}
