/*
 * Checks what the application object has done by the time Robolectric has created it: the static
 * instance points to it, its download service intent targets DownloadManager, and it has posted a
 * notification. The first notification posted must carry the app's title, have FLAG_ONGOING_EVENT
 * clear so it can be swiped away, and have FLAG_AUTO_CANCEL set so a tap removes it.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.download_feature.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LMvdAppTest {

    @Test
    public void startSetsInstanceServiceIntentAndDismissableNotification() {
        LMvdApp app = (LMvdApp) RuntimeEnvironment.getApplication();
        assertSame(app, LMvdApp.instance);
        assertEquals(DownloadManager.class.getName(), app.downloadServiceIntent.getComponent().getClassName());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if no notification was posted.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("All Video Downloader", shadowOf(notification).getContentTitle().toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) == 0);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }
}
