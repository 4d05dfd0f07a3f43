package ads;

import android.app.Activity;

/**
 * Stand-in for the ad service's interstitial ad. None ever loads here, so AdManager's field
 * stays null and show is never reached.
 */
public class InterstitialAd {

    public void show(Activity activity) {
    }
}
