package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.download_feature;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The download service that LMvdApp prepares downloadServiceIntent for.
 */
public class DownloadManager extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
