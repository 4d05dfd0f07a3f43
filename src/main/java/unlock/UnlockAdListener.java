/*
 * Ad listener for the PIN screen: when the ad is requested it moves on to the hidden videos,
 * reports success to the PIN screen's caller and closes the PIN screen.
 */
package unlock;

import android.app.Activity;
import android.content.Intent;

import ads.AdManager;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.activity.EnterPinActivity;

/**
 * Opens the hidden videos once the right PIN is entered, and closes the PIN screen.
 */
public class UnlockAdListener implements AdManager.AdListener {
    public final EnterPinActivity activity;

    public UnlockAdListener(EnterPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdRequested() {
        // The next screen opens as soon as the ad is requested, not after it is shown or closed.
        activity.startActivity(new Intent(activity, HideVideoActivity.class));
        // The result is set before finish so that whoever started EnterPinActivity for a result
        // receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
