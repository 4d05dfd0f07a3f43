package adsdk;

/**
 * Stand-in for the splash ad service's promoted app: the fields the screens show.
 */
public class AppInfo {

    public String appName;
    public String packageName;
    public String appLogo;
    public String rating;

    public AppInfo(String appId, String appName, String packageName, String appLogo, String appStatus,
                   String rating, Boolean isInstalled) {
        this.appName = appName;
        this.packageName = packageName;
        this.appLogo = appLogo;
        this.rating = rating;
    }
}
