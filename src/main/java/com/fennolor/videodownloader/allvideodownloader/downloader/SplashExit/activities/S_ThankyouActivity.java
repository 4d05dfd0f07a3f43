/*
 * Shows the thank-you layout and finishes itself 2000 ms later through a main-thread Handler.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.SplashExit.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

/**
 * Thank-you screen, opened alone in its task by the exit dialog; closing it after a moment ends
 * the app.
 */
public class S_ThankyouActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.s_activity_thankyou);
        // Posted to the main looper so finish runs on the UI thread. It still fires if the user
        // has already left the screen.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 2000);
    }
}
