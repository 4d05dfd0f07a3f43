/*
 * Stateless static helpers: each method takes the Context or value it needs, asks an Android
 * system service or the package manager, or builds a string, and keeps nothing between calls.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers shared by the screens: keyboard, connectivity, list dividers, installed apps,
 * store links and the PIN's one-way encoding.
 */
public class AppUtils {

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the plain hide, with no implicit-only or not-always restriction.
        manager.hideSoftInputFromWindow(windowToken, 0);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come first to avoid a NullPointerException.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static RecyclerView.ItemDecoration getItemDivider(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 fetches only basic package info, enough to prove the package exists;
            // NameNotFoundException is the not-installed answer, turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPlayStoreUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /**
     * SHA-256 of the PIN as lower-case hex, stored as the lock screen's "pin";
     * EnterPinActivity also keeps the plain PIN in "sharedQuestion" for recovery.
     */
    public static String encodePin(String pin) {
        try {
            // UTF-8 is fixed so the same PIN gives the same bytes, and the same digest, whatever
            // the device's default charset.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and formats a negative byte as its unsigned
                // value, so -1 becomes "ff"; the 32-byte digest always yields 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this checked exception is rethrown
            // unchecked instead of being passed to callers.
            throw new IllegalStateException(e);
        }
    }
}
