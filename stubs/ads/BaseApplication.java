package ads;

import android.app.Application;

/**
 * Stand-in for the ad service's application base class: a plain Application, since no ad
 * service runs here.
 */
public class BaseApplication extends Application {
}
