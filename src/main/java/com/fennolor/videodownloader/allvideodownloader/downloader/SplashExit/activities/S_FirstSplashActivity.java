/*
 * First splash screen: on Android M and later it asks for the storage permissions and closes
 * itself if either is denied. It also shows promoted apps and a native ad. showApps runs from the
 * refresh button, and again whenever connectivity changes through the network receiver registered
 * in onResume and unregistered in onPause. The get-started button moves on to the second splash
 * screen and finishes this one; back presses are ignored.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import applist.AppListAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adsdk.AdManager;
import adsdk.AppInfo;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;
import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.Receiver.S_NetworkChangeReceiver;

import androidx.recyclerview.widget.DefaultItemAnimator;

import utils.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S_FirstSplashActivity extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView appList;
    public LinearLayout noInternetLayout;
    public ArrayList<AppInfo> apps;
    public LinearLayout appListLayout;
    public RecyclerView.LayoutManager layoutManager;
    public S_NetworkChangeReceiver networkReceiver;
    public AppListAdapter appAdapter;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);

        findViewById(R.id.iv_app_icon).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_left_to_right));
        findViewById(R.id.tv_appname).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_left_to_right));
        findViewById(R.id.iv_getstart).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_right_to_left));
        ((TextView)findViewById(R.id.tv_appname)).setSelected(true);

        int currentapiVersion = Build.VERSION.SDK_INT;
        // Runtime permission requests exist only from M on; older versions grant them at install
        // time, so this block is skipped there.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            final List<String> permissionsList = new ArrayList<>();
            // checkAndAddPermission adds each permission not yet granted to permissionsList, and
            // only that list decides whether a request is made.
            if (!checkAndAddPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionsNeeded.add("Read Storage");
            }
            if (!checkAndAddPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionsNeeded.add("Write Storage");
            }
            if (permissionsList.size() > 0) {
                // Request code 111 is the one handled in onRequestPermissionsResult.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),111);
            }
        }

        noInternetLayout = (LinearLayout) findViewById(R.id.no_internet);
        appListLayout = (LinearLayout) findViewById(R.id.llApplist);
        //setting recycler view
        appList = (RecyclerView) findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);
    }

    //check and add permission in listPermission.
    public final boolean checkAndAddPermission(List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        //unregister BroadcastReceiver
        unregisterReceiver(networkReceiver);
    }

    /**
     * Asks AdManager for a native ad in native_ad_container with empty callbacks, so loading or
     * failing changes nothing here. It then shows AdManager's app list in the grid, or the
     * no-internet layout when that list is empty.
     */
    public void showApps() {
        AdManager adManager = AdManager.getInstance(S_FirstSplashActivity.this);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.native_ad_container);
        adManager.showNativeAd(viewGroup, new AdManager.AdCallback() {
            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdLoaded() {
            }
        }, AdManager.firstSplashNativeId);

        apps = AdManager.getInstance(this).getMoreApps();
        if (apps.size() > 0) {
            appListLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            // this is data for recycler view
            appAdapter = new AppListAdapter(this,R.layout.s_applist_item_1, apps, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            appList.setAdapter(appAdapter);
            appList.setItemAnimator(new DefaultItemAnimator());

        } else {
            appListLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A new receiver per resume; while this screen is its context, its onReceive calls showApps.
     */
    @Override
    public void onResume() {
        super.onResume();
        //create the BroadcastReceiver
        networkReceiver = new S_NetworkChangeReceiver(S_FirstSplashActivity.this);
        //register the BroadcastReceiver to listen to "android.net.conn.CONNECTIVITY_CHANGE" action
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Back does nothing; the screen is left through the get-started button or by finishing after a
     * permission denial.
     */
    @Override
    public void onBackPressed() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 111: {
                // Both storage permissions start at 0, the granted value, so one that was already
                // granted and not requested counts as granted. The loop then overwrites them with
                // the real results; for example, if WRITE was requested and denied it becomes -1
                // and the screen finishes.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // If either permission is not granted, a toast is shown and the screen closes.
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != 0 || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage & Microphone Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
            }
            // Any other request code goes to the default handling.
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_getstart:
                // Finishing here means back from the second splash screen does not return to this
                // one.
                startActivity(new Intent(this, S_SecondSplashActivity.class));
                finish();
                break;
            case R.id.iv_refresh:
                if (AppUtils.isNetworkAvailable(this)) {
                    showApps();
                } else {
                    Toast.makeText(this, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
