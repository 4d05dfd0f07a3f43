/*
 * Switches LMvdActivity's two static layouts on each broadcast, so exactly one of them is visible
 * afterward.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.LMvdActivity;

import utils.AppUtils;

/**
 * Registered by LMvdActivity while it is resumed: on each connectivity change it shows the main
 * layout or the no-internet layout, as onCreate does once.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public LMvdActivity activity;

    public ConnectivityReceiver(LMvdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checks through the stored activity rather than the broadcast's context, and never reads
        // the intent's contents.
        if (AppUtils.isNetworkAvailable(activity)) {
            LMvdActivity.noInternetLayout.setVisibility(View.GONE);
            LMvdActivity.mainLayout.setVisibility(View.VISIBLE);
        } else {
            LMvdActivity.noInternetLayout.setVisibility(View.VISIBLE);
            LMvdActivity.mainLayout.setVisibility(View.GONE);
        }
    }
}
