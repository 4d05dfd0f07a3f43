/*
 * Drives a four-digit PinLockView in one of three modes, checked in order. After email recovery
 * ("forgotemail" 1) it resets the pin; with the "set_pin" extra, or when no pin is stored, it sets
 * a new pin; otherwise it unlocks. Both setting modes take the pin twice, holding the first entry
 * in firstPin. They save the encoded pin under "pin" in "com.amirarcane.lockscreen" through
 * savePin and also write the plain pin into "sharedQuestion" through the shared HiddenVideos
 * editor. Recovery then opens HideVideoActivity and setup opens QuestionActivity. A successful
 * unlock hands over to UnlockAdListener and the loaded interstitial, while failures are counted
 * until the forgot link appears.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdManager;
import ads.InterstitialAd;

import com.amirarcane.lockscreen.andrognito.pinlockview.IndicatorDots;
import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockView;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import home.HiddenVideos;

import utils.AppUtils;

import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockListener;

import androidx.appcompat.app.AppCompatActivity;

import unlock.UnlockAdListener;

public class EnterPinActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public IndicatorDots indicatorDots;

    public PinLockView pinLockView;

    /**
     * An empty value means the first entry is still expected; it is reset to empty after a
     * mismatched confirmation.
     */
    public String firstPin = "";
    public TextView attemptsText;

    /**
     * Counted per activity instance only; the shown code never stores it, so a new launch starts
     * again at zero.
     */
    public int wrongAttempts = 0;
    public boolean setPinMode = false;
    public int forgotEmailFlag;
    public TextView forgotText;
    public TextView titleText;

    @Override
    public void onBackPressed() {
        // The caller receives result code 1 rather than RESULT_OK when the user leaves by back or
        // img_back.
        setResult(1);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_enterpin);
        AdManager.getInstance(this).showNativeAd((FrameLayout) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        }, AdManager.NATIVE_AD_UNIT);
        AdManager.getInstance(this).showInterstitialAd(this, new AdManager.InterstitialAdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailed() {
            }
        }, AdManager.INTERSTITIAL_AD_UNIT);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnterPinActivity.this.onBackPressed();
            }
        });
        this.attemptsText = findViewById(R.id.attempts);
        this.forgotText = findViewById(R.id.txt_forgot);
        this.titleText = findViewById(R.id.title);
        this.indicatorDots = findViewById(R.id.indicator_dots);
        // Defaults to 0 when the extra is absent, which leaves the set and unlock modes to decide.
        this.forgotEmailFlag = getIntent().getIntExtra("forgotemail", 0);
        this.forgotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the question screen with "forgot" set to 1 and finishes, so this pin
                // screen is not left underneath.
                EnterPinActivity.this.startActivity(new Intent(EnterPinActivity.this, QuestionActivity.class).putExtra("forgot", 1));
                EnterPinActivity.this.finish();
            }
        });
        this.setPinMode = getIntent().getBooleanExtra("set_pin", false);
        // Set mode is entered either on request or when no pin is stored yet, and the attempts
        // text is hidden because no tries are counted while setting.
        if (this.setPinMode) {
            this.attemptsText.setVisibility(View.GONE);
            this.titleText.setText("Set Pin Code");
        } else if (getSharedPreferences("com.amirarcane.lockscreen", MODE_PRIVATE).getString("pin", "").equals("")) {
            this.attemptsText.setVisibility(View.GONE);
            this.titleText.setText("Set Pin Code");
            this.setPinMode = true;
        }
        PinLockListener pinListener = new PinLockListener() {


            @Override
            public void onPinChange(int i, String str) {
            }

            @Override
            public void onComplete(String pin) {
                String prefsName = "sharedQuestion";
                // The recovery flag is checked before setPinMode, so it wins even when "set_pin"
                // was also passed.
                if (EnterPinActivity.this.forgotEmailFlag == 1) {
                    // Resetting the pin after email recovery
                    EnterPinActivity activity = EnterPinActivity.this;

                    HiddenVideos.preferences = activity.getSharedPreferences(prefsName, MODE_PRIVATE);

                    HiddenVideos.editor = HiddenVideos.preferences.edit();

                    // Kept for recovery only once confirmed, so it is always the saved pin.
                    if (pin.equals(activity.firstPin)) HiddenVideos.editor.putString("pin", pin);

                    // The marker is written on every completed entry in this mode, including the
                    // first, unconfirmed one.
                    HiddenVideos.editor.putString("emailagain", "emailagain");

                    HiddenVideos.editor.apply();

                    HiddenVideos.editor.commit();

                    // Example: entering 1234 stores it as firstPin and asks for confirmation.
                    // Entering 1234 again saves it and opens HideVideoActivity. Entering 9999
                    // instead shakes the view and clears firstPin, so both entries must be made
                    // again.
                    if (activity.firstPin.equals("")) {

                        activity.firstPin = pin;

                        activity.titleText.setText("Confirm Pin");

                        activity.pinLockView.resetPinLockView();

                    } else if (pin.equals(activity.firstPin)) {

                        // Stores the encoded form that the unlock branch later compares against.
                        activity.savePin(pin);

                        activity.setResult(RESULT_OK);

                        activity.startActivity(new Intent(activity, HideVideoActivity.class));

                        activity.finish();

                    } else {

                        activity.shakePinView();

                        activity.titleText.setText("Pin codes are not the same");

                        activity.pinLockView.resetPinLockView();

                        activity.firstPin = "";
                    }

                } else if (EnterPinActivity.this.setPinMode) {

                    // Setting a new pin, then continuing to the security question
                    EnterPinActivity activity = EnterPinActivity.this;

                    HiddenVideos.preferences = activity.getSharedPreferences("sharedQuestion", MODE_PRIVATE);

                    HiddenVideos.editor = HiddenVideos.preferences.edit();

                    // Kept for recovery only once confirmed, so it is always the saved pin.
                    if (pin.equals(activity.firstPin)) HiddenVideos.editor.putString("pin", pin);

                    HiddenVideos.editor.apply();

                    HiddenVideos.editor.commit();

                    // Same two-step confirmation as the recovery branch, but a match continues to
                    // QuestionActivity with no "forgot" extra.
                    if (activity.firstPin.equals("")) {

                        activity.firstPin = pin;
                        activity.titleText.setText("Confirm Pin");
                        activity.pinLockView.resetPinLockView();
                    } else if (pin.equals(activity.firstPin)) {
                        activity.savePin(pin);
                        activity.setResult(RESULT_OK);

                        activity.startActivity(new Intent(activity, QuestionActivity.class));

                        activity.finish();
                    } else {

                        activity.shakePinView();
                        activity.titleText.setText("Pin Codes Are Not The Same");
                        activity.pinLockView.resetPinLockView();
                        activity.firstPin = "";
                    }

                } else {

                    // Checking the entered pin against the stored one
                    EnterPinActivity activity = EnterPinActivity.this;
                    // The stored pin is the encoded form, so the entry passes through the same
                    // AppUtils.encodePin before being compared.
                    String encodedPin = AppUtils.encodePin(pin);

                    if (encodedPin.equals(activity.getSharedPreferences("com.amirarcane.lockscreen", MODE_PRIVATE).getString("pin", ""))) {

                        AdManager instance = AdManager.getInstance(activity);

                        UnlockAdListener unlockListener = new UnlockAdListener(activity);

                        // The listener is attached to AdManager before onAdRequested is called; if
                        // no interstitial is loaded, nothing further happens here.
                        instance.adListener = unlockListener;

                        unlockListener.onAdRequested();

                        InterstitialAd interstitialAd = instance.interstitialAd;

                        if (interstitialAd != null) {
                            interstitialAd.show(activity);
                        }
                    } else {

                        activity.shakePinView();

                        activity.wrongAttempts++;

                        activity.attemptsText.setText("Wrong Pin code");

                        activity.pinLockView.resetPinLockView();
                        int attempts = activity.wrongAttempts;

                        // The first and second wrong tries get their own message; from the third
                        // on, the text stays "Wrong Pin code" and the forgot link is shown.
                        if (attempts == 1) {

                            activity.attemptsText.setText("Wrong Pin Code: First Try");

                            activity.pinLockView.resetPinLockView();
                        } else if (attempts == 2) {

                            activity.attemptsText.setText("Wrong Pin Code: Second Try");

                            activity.pinLockView.resetPinLockView();
                        } else if (attempts > 2) {

                            activity.forgotText.setVisibility(View.VISIBLE);


                        }

                    }
                }

            }

            @Override
            public void onEmpty() {
            }
        };

        PinLockView lockView = (PinLockView) findViewById(R.id.pinlockView);

        this.pinLockView = lockView;

        lockView.attachIndicatorDots(this.indicatorDots);

        lockView.setPinLockListener(pinListener);

        // Sets how many digits make an entry complete and trigger onComplete.
        this.pinLockView.setPinLength(4);

        this.indicatorDots.setIndicatorType(1);

        Intent intent = getIntent();

        // Both font extras are optional asset paths. If a font fails to load, the error is printed
        // and the default typeface stays.
        if (intent.hasExtra("textFont")) {

            String textFont = intent.getStringExtra("textFont");

            try {

                Typeface typeface = Typeface.createFromAsset(getAssets(), textFont);

                this.titleText.setTypeface(typeface);

                this.attemptsText.setTypeface(typeface);

            } catch (Exception e2) {

                e2.printStackTrace();

            }


        }

        if (intent.hasExtra("numFont")) {

            String numFont = intent.getStringExtra("numFont");

            try {
                this.pinLockView.setTypeFace(Typeface.createFromAsset(getAssets(), numFont));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    // Shakes the pin view horizontally to signal a wrong entry
    public final void shakePinView() {

        // Swings the view by 25, 15 and then 6 pixels each way over 1000 ms and ends at 0, so it
        // settles back where it started.
        ObjectAnimator.ofFloat(this.pinLockView, "translationX", 0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f).setDuration(1000L).start();

    }

    public final void savePin(String str) {
        // Written with apply, so the save finishes in the background after this returns.
        getSharedPreferences("com.amirarcane.lockscreen", MODE_PRIVATE).edit().putString("pin", AppUtils.encodePin(str)).apply();
    }
}
