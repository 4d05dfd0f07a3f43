/*
 * Sets up the splash layout with a three-column grid. While the screen is in the foreground, it
 * keeps a network change receiver registered, and that receiver is handed this activity. The app
 * list, its adapter and the two layouts are fields left for the receiver to fill and switch
 * between. Clicking through starts the main screen and finishes this one, so pressing back does
 * not return to the splash.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.LMvdActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;
import com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.Receiver.S_NetworkChangeReceiver;

import java.util.ArrayList;

import adsdk.AppInfo;
import applist.AppListAdapter;

/**
 * Second splash screen: its network receiver loads the ads and fills the promoted app grid; the
 * start button opens the main screen.
 */
public class S_SecondSplashActivity extends AppCompatActivity implements View.OnClickListener {
    public ArrayList<AppInfo> apps;
    public LinearLayout noInternetLayout;
    public LinearLayout appListLayout;
    public AppListAdapter appAdapter;
    public RecyclerView appList;
    public S_NetworkChangeReceiver networkReceiver;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);

        noInternetLayout = (LinearLayout) findViewById(R.id.no_internet);
        appListLayout = (LinearLayout) findViewById(R.id.llApplist);
        appList = (RecyclerView) findViewById(R.id.rvApplist);
        appList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume. The field always holds the one that onPause must
        // unregister.
        networkReceiver = new S_NetworkChangeReceiver(S_SecondSplashActivity.this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the receiver is never kept past the visible screen and is never
        // unregistered twice.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, LMvdActivity.class));
        // Finishing removes the splash from the back stack.
        finish();
    }
}
