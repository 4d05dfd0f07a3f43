/*
 * Takes an email address, either to register it for pin recovery or to check it during recovery,
 * depending on the "forgotquestion" extra (1 means check). Registration takes the address twice,
 * keeps the first entry in firstEmail, then stores it as "email1" through HiddenVideos.editor and
 * opens HideVideoActivity. Recovery compares the input with the stored "email1" in
 * "sharedQuestion" and, on a match, opens EnterPinActivity with "forgotemail" set to 1. Back is
 * intercepted, so the screen can only be left by submitting.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdManager;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import androidx.appcompat.app.AppCompatActivity;

import home.HiddenVideos;

public class EmailActivity extends AppCompatActivity {

    public Button submitButton;
    public EditText emailInput;
    public int forgotQuestion;
    /**
     * An empty string means no first entry has been taken yet in registration mode.
     */
    public String firstEmail = "";

    public ImageView backButton;

    public SharedPreferences prefs;

    public TextView pinLabel;

    public TextView titleText;

    @Override
    public void onBackPressed() {
        // Never calls super, so back, and img_back which routes here, only shows a toast: "Please
        // enter email" when the box is empty, otherwise "Your email is wrong".
        Toast.makeText(this, this.emailInput.getText().toString().equals("") ? "Please enter email" : "Your email is wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_email);
        AdManager.getInstance(this).showNativeAd((FrameLayout) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        }, AdManager.NATIVE_AD_UNIT);

        this.emailInput = findViewById(R.id.ed_email);

        this.backButton = findViewById(R.id.img_back);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmailActivity.this.onBackPressed();
            }
        });
        this.pinLabel = findViewById(R.id.txtyourpin);
        this.titleText = findViewById(R.id.txt_texttitle);
        this.submitButton = findViewById(R.id.btnsubmit);

        this.forgotQuestion = getIntent().getIntExtra("forgotquestion", 0);
        this.prefs = getSharedPreferences("sharedQuestion", MODE_PRIVATE);
        // Reads "ans" from "sharedQuestion", falling back to "aa1" when nothing is stored, and
        // shows it in pinLabel.
        String answer = this.prefs.getString("ans", "aa1");
        this.pinLabel.setText("Your pin:" + answer);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (EmailActivity.this.emailInput.getText().toString().equals("")) {

                    Toast.makeText(EmailActivity.this, "Please enter email", Toast.LENGTH_SHORT).show();

                } else if (EmailActivity.this.emailInput.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {

                    if (EmailActivity.this.forgotQuestion == 1) {

                        // Recovery: the entered email must match the stored one
                        HiddenVideos.preferences = EmailActivity.this.getSharedPreferences("sharedQuestion", MODE_PRIVATE);
                        // An exact, case-sensitive comparison; with nothing stored it compares
                        // against "aa".
                        if (HiddenVideos.preferences.getString("email1", "aa").equals(EmailActivity.this.emailInput.getText().toString())) {

                            EmailActivity.this.startActivity(new Intent(EmailActivity.this, EnterPinActivity.class).putExtra("forgotemail", 1));

                            EmailActivity.this.finish();

                        } else {

                            Toast.makeText(EmailActivity.this, "Email don't match, please try again", Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        // Setup: ask for the email twice before storing it
                        EmailActivity emailActivity = EmailActivity.this;

                        String emailValue = emailActivity.emailInput.getText().toString();

                        // After a mismatch, firstEmail is kept and the box is not cleared, so the
                        // next submission is again compared with the first entry.
                        if (emailActivity.firstEmail.equals("")) {

                            emailActivity.firstEmail = emailValue;

                            emailActivity.titleText.setText("Confirm Email");

                            emailActivity.emailInput.setText("");

                        } else if (emailValue.equals(emailActivity.firstEmail)) {

                            // Uses the static HiddenVideos.editor as it stands; this class never
                            // assigns it, so it must already have been set elsewhere.
                            HiddenVideos.editor.putString("email1", emailValue);

                            HiddenVideos.editor.commit();

                            HiddenVideos.editor.apply();

                            emailActivity.startActivity(new Intent(emailActivity, HideVideoActivity.class));

                            emailActivity.finish();

                        } else {

                            emailActivity.titleText.setText("Email don't match, please try again");

                        }


                    }
                } else {
                    Toast.makeText(EmailActivity.this.getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
