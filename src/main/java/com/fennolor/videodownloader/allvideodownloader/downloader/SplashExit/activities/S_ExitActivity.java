/*
 * Exit screen that lists promoted apps and, from its exit button, opens a dialog that promotes one
 * app not yet installed. loadApps reads a JSON list from the ad_pref preferences and marks each
 * entry installed or not. It shows the list in a three-column grid, or a no-internet layout when
 * the list is empty. The network receiver registered in onResume calls loadApps again whenever
 * connectivity changes. The dialog's views are kept in fields so onResume can pick the promoted
 * app again after the user returns, and back presses are ignored.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import applist.AppListAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adsdk.AdManager;
import adsdk.AppInfo;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;
import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.Receiver.S_NetworkChangeReceiver;

import utils.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S_ExitActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView appList;
    /**
     * After loadApps, moreApps and exitApps refer to the same list; exitApps starts empty, so a
     * dialog opened before any load hides its ad area.
     */
    public ArrayList<AppInfo> moreApps;
    public LinearLayout noInternetLayout;
    public ArrayList<AppInfo> exitApps = new ArrayList<>();
    public S_NetworkChangeReceiver networkReceiver;
    public AppListAdapter appAdapter;
    /**
     * Index in exitApps of the app the dialog promotes; the install listeners read it when tapped,
     * not when they are created.
     */
    public int currentPos = 0;

    /**
     * The dialog and the views below are assigned only when btn_exit is tapped; until then they
     * are null.
     */
    public Dialog exitDialog;
    public RelativeLayout adLayout;
    public TextView title,rateNumber;
    public ImageView imageView;
    public TextView install;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);

        findViewById(R.id.iv_trendingapps).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_left_to_right));

        findViewById(R.id.btn_exit).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_blink));

        noInternetLayout = (LinearLayout) findViewById(R.id.no_internet);
        //setting recycler view
        appList = (RecyclerView) findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        // Three columns; the grid stays empty until loadApps sets an adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);

    }

    /**
     * Builds the app list from the MORE_APP_EXIT preference, a JSON array of objects with app_id,
     * app_name, app_packageName, app_logo and app_status strings. A missing preference yields an
     * empty string, which JSONArray rejects with a JSONException, so the list stays empty. A bad
     * entry partway through stops the loop but keeps the entries already added.
     */
    public void loadApps() {
        // The returned instance is discarded; the code below reads the static
        // AdManager.currentActivity instead.
        AdManager.getInstance(this);
        ArrayList<AppInfo> apps = new ArrayList<>();
        SharedPreferences preferences = AdManager.currentActivity.getSharedPreferences("ad_pref", MODE_PRIVATE);
        try {
            JSONArray array = new JSONArray(preferences.getString("MORE_APP_EXIT", ""));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String appId = object.getString("app_id");
                String appName = object.getString("app_name");
                String appPackageName = object.getString("app_packageName");
                String appLogo = object.getString("app_logo");
                String appStatus = object.getString("app_status");
                // random rating shown with one decimal
                String rating = ("" + (Math.random() * 0.79f + 4.3f)).substring(0, 3);
                Activity activity = AdManager.currentActivity;
                boolean installed = false;
                try {
                    // getApplicationInfo throws NameNotFoundException for a package that is not
                    // installed, which leaves installed false.
                    activity.getPackageManager().getApplicationInfo(appPackageName, 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                apps.add(new AppInfo(appId, appName, appPackageName, appLogo, appStatus, rating, installed));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moreApps = apps;
        exitApps = apps;
        // An empty list, from no stored data or a failed parse, shows the no-internet layout
        // instead of the grid.
        if (apps.size() > 0) {
            appList.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            // this is data for recycler view
            appAdapter = new AppListAdapter(S_ExitActivity.this,R.layout.s_applist_item_1, apps, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            appList.setAdapter(appAdapter);

        } else {
            appList.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Updates the exit dialog's promoted app if the dialog is open, then registers a new network
     * receiver that onPause unregisters. Before btn_exit is first tapped exitDialog is null; the
     * resulting exception falls into the empty catch, so the receiver is still registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (exitDialog.isShowing()) {
                if (exitApps.size() < 1) {
                    adLayout.setVisibility(View.GONE);
                } else {
                    adLayout.setVisibility(View.VISIBLE);
                    // Picks the first app that is not installed: index 0 if it qualifies,
                    // otherwise the first one from index 1 on. With [installed, installed, not
                    // installed], currentPos becomes 2. If every app is installed, nothing matches
                    // and currentPos and the dialog text keep their previous values.
                    if (AppUtils.isAppInstalled(this, exitApps.get(0).packageName)) {
                        int i = 1;
                        while (true) {
                            if (i >= exitApps.size()) {
                                break;
                            } else if (!AppUtils.isAppInstalled(this, exitApps.get(i).packageName)) {
                                currentPos = i;
                                title.setText(exitApps.get(i).appName);
                                rateNumber.setText(exitApps.get(i).rating);
                                Glide.with(this).load(exitApps.get(i).appLogo).apply(RequestOptions
                                        .placeholderOf(R.mipmap.ic_launcher))
                                        .into(imageView);
                                break;
                            } else {
                                i++;
                            }
                        }
                    } else {
                        currentPos = 0;
                        title.setText(exitApps.get(0).appName);
                        rateNumber.setText(exitApps.get(0).rating);
                        Glide.with(this).load(exitApps.get(0).appLogo).apply(RequestOptions
                                .placeholderOf(R.mipmap.ic_launcher))
                                .into(imageView);
                    }
                    // A TextView only scrolls as a marquee while selected, if the layout sets that
                    // ellipsize mode.
                    title.setSelected(true);
                    // The listener is replaced on each resume; it opens the store page for
                    // whatever currentPos holds at tap time.
                    install.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(AppUtils.getPlayStoreUrl(exitApps.get(currentPos).packageName))));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        } catch (Exception e1) {

        }

        //create the BroadcastReceiver
        networkReceiver = new S_NetworkChangeReceiver(S_ExitActivity.this);
        //register the BroadcastReceiver to listen to "android.net.conn.CONNECTIVITY_CHANGE" action
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Does nothing, so the system back key neither closes this screen nor opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume; each resume stores a new receiver in
        // networkReceiver, and that latest one is unregistered here.
        super.onPause();
        //unregister BroadcastReceiver
        unregisterReceiver(networkReceiver);
    }

    /**
     * Handles the refresh and exit buttons by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                // Refresh reloads only when a network is available; otherwise it shows a toast and
                // keeps the current list.
                if (AppUtils.isNetworkAvailable(this)) {
                    loadApps();
                } else {
                    Toast.makeText(this, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_exit:
                // A new dialog is built on every tap, and its views are kept in fields so onResume
                // can update the promoted app later.
                exitDialog = new Dialog(S_ExitActivity.this, android.R.style.Theme_Translucent);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(R.layout.s_dialog_exit);
                exitDialog.setCancelable(true);

                adLayout = exitDialog.findViewById(R.id.rl_ad);
                title = (TextView) exitDialog.findViewById(R.id.tv_title);
                rateNumber = (TextView) exitDialog.findViewById(R.id.ratenumber);
                install = (TextView) exitDialog.findViewById(R.id.btn_install);
                 imageView = (ImageView) exitDialog.findViewById(R.id.iv_icon);

                TextView cancelButton = (TextView) exitDialog.findViewById(R.id.cancel_rate);
                ImageView okButton = (ImageView) exitDialog.findViewById(R.id.done_rate);

                // Same choice as in onResume: the first app that is not installed, or the ad area
                // hidden when the list is empty.
                if (exitApps.size() < 1) {
                    adLayout.setVisibility(View.GONE);
                } else {
                    adLayout.setVisibility(View.VISIBLE);
                    if (AppUtils.isAppInstalled(this, exitApps.get(0).packageName)) {
                        int i = 1;
                        while (true) {
                            if (i >= exitApps.size()) {
                                break;
                            } else if (!AppUtils.isAppInstalled(this, exitApps.get(i).packageName)) {
                                currentPos = i;
                                title.setText(exitApps.get(i).appName);
                                rateNumber.setText(exitApps.get(i).rating);
                                Glide.with(this).load(exitApps.get(i).appLogo).apply(RequestOptions
                                        .placeholderOf(R.mipmap.ic_launcher))
                                        .into(imageView);
                                break;
                            } else {
                                i++;
                            }
                        }
                    } else {
                        currentPos = 0;
                        title.setText(exitApps.get(0).appName);
                        rateNumber.setText(exitApps.get(0).rating);
                        Glide.with(this).load(exitApps.get(0).appLogo).apply(RequestOptions
                                .placeholderOf(R.mipmap.ic_launcher))
                                .into(imageView);
                    }
                    title.setSelected(true);
                    install.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + exitApps.get(currentPos).packageName)));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                // The done button opens this app's own store page through a market URI; with no
                // app to handle it, a toast is shown instead.
                okButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Uri uri = Uri.parse("market://details?id=" + S_ExitActivity.this.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            S_ExitActivity.this.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(S_ExitActivity.this.getApplicationContext(),
                                    "You don't have Google Play installed",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Cancel opens the thank-you screen, then dismisses the dialog and finishes this
                // activity.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(S_ExitActivity.this, S_ThankyouActivity.class);
                        // CLEAR_TASK only takes effect together with NEW_TASK; together they
                        // remove the activities already in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        exitDialog.dismiss();
                        S_ExitActivity.this.finish();
                    }
                });

                // Any exception from showing the dialog is ignored and the screen stays as it was.
                try {
                    exitDialog.show();
                } catch (Exception e2) {

                }

                break;
        }
    }
}
