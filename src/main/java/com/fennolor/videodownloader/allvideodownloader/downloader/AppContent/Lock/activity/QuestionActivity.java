/*
 * Runs a security-question screen in two modes chosen by the "forgot" extra. In setup mode,
 * submitting saves the chosen question and the typed answer under "qus" and "ans" in the
 * "sharedQuestion" preferences, then opens EmailActivity. In recovery mode, submitting compares
 * both against the stored pair. On a match it shows the stored "pin" and a done icon that opens
 * EnterPinActivity. Failed attempts are counted, and from the third one a text appears that opens
 * EmailActivity with "forgotquestion" set to 1.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdManager;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import androidx.appcompat.app.AppCompatActivity;

import home.HiddenVideos;

import videoui.StyledSpinnerAdapter;

public class QuestionActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this activity; only the spinner listener sets
     * it, and both submit paths read it.
     */
    public static String selectedQuestion;
    public TextView forgotEmailText;
    public ImageView back_img;
    public Button btn_submit;
    public EditText ed_answer;
    public int forgot;
    /**
     * Spinner positions map to these entries by index, and the question text itself is what gets
     * stored and compared, so rewording an entry stops answers saved under the old wording from
     * matching.
     */
    public String[] questions = {"What was your childhood nickname?", "What is your father name?",
            "What is your birth month?", "What is your favourite actor?",
            "What is the name of your favourite childhood friend name?"};
    public TextView txt_pin;
    public Spinner spinner;
    /**
     * Counts failed recovery attempts for this activity instance only; it starts again at 0
     * whenever the activity is created.
     */
    public int wrong_q_ans = 0;

    // Back navigation is blocked; only a hint is shown.
    @Override
    public void onBackPressed() {
        // Reads ed_answer, so this relies on onCreate having bound the field; the message depends
        // only on whether the field is empty, because nothing is checked here.
        Toast.makeText(this, ed_answer.getText().toString().equals("") ? "Please enter answer" : "Your answer is wrong", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_question);
        AdManager.getInstance(this).showNativeAd((FrameLayout) findViewById(R.id.native_ad_container), new AdManager.AdCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed() {
            }
        }, AdManager.nativeAdId);
        spinner = (Spinner) findViewById(R.id.security_spinner);
        btn_submit = (Button) findViewById(R.id.btnsubmit);
        ed_answer = (EditText) findViewById(R.id.ed_answer);
        back_img = (ImageView) findViewById(R.id.img_back);
        back_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QuestionActivity.this.onBackPressed();
            }
        });
        txt_pin = (TextView) findViewById(R.id.txt_pin);

        forgotEmailText = (TextView) findViewById(R.id.txt_getemail);
        // HiddenVideos.preferences and editor are static fields; they are pointed at the
        // "sharedQuestion" file here so that the setup path can later write through editor.
        HiddenVideos.preferences = getSharedPreferences("sharedQuestion", MODE_PRIVATE);
        HiddenVideos.editor = HiddenVideos.preferences.edit();
        // 1 = recovering the pin, otherwise the question is being set up
        forgot = getIntent().getIntExtra("forgot", 0);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes questions directly because the adapter below is built from
                // the same array.
                selectedQuestion = questions[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        BaseAdapter adapter = new StyledSpinnerAdapter(
                getApplicationContext(),
                questions);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty answer is rejected before either mode runs, so an empty string is never
                // stored or compared.
                if (ed_answer.getText().toString().equals("")) {
                    Toast.makeText(QuestionActivity.this, "Please enter answer", Toast.LENGTH_SHORT).show();
                    return;
                }

                String answer = ed_answer.getText().toString();
                if (forgot == 1) {
                    HiddenVideos.preferences = getSharedPreferences("sharedQuestion", MODE_PRIVATE);
                    String qus = HiddenVideos.preferences.getString("qus", "aa");
                    String ans = HiddenVideos.preferences.getString("ans", "aa1");
                    String pin = HiddenVideos.preferences.getString("pin", "pin");
                    // Both question and answer must match exactly under String.equals, so a stored
                    // answer "Sam" does not match "sam" or "Sam ".
                    if (qus.equals(selectedQuestion) && ans.equals(answer)) {
                        txt_pin.setText("Your pin is: " + pin);

                        // The done icon becomes visible and clickable only after a match; clicking
                        // it opens EnterPinActivity and finishes this screen.
                        ImageView done = (ImageView) findViewById(R.id.ic_done);
                        done.setVisibility(View.VISIBLE);

                        done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(QuestionActivity.this, EnterPinActivity.class));
                                finish();

                            }
                        });
                        return;
                    } else {
                        Toast.makeText(QuestionActivity.this, "Please enter valid question and answer", Toast.LENGTH_SHORT).show();
                        wrong_q_ans++;
                        // The first miss sets the count to 1 and shows "First Try", and the second
                        // shows "Second Try". The third and every later miss reveal
                        // forgotEmailText, because the count only grows within this instance.
                        if (wrong_q_ans == 1) {
                            txt_pin.setText("Wrong Answer: First Try");
                            return;

                        } else if (wrong_q_ans == 2) {
                            txt_pin.setText("Wrong Answer: Second Try");

                            return;

                        } else if (wrong_q_ans > 2) {
                            HiddenVideos.preferences = getSharedPreferences("sharedQuestion", MODE_PRIVATE);
                            forgotEmailText.setVisibility(View.VISIBLE);

                            return;

                        } else {
                            return;

                        }
                    }
                } else {
                    // The setup path saves the question and answer together; the pin is not
                    // written here.
                    HiddenVideos.editor.putString("qus", selectedQuestion);
                    HiddenVideos.editor.putString("ans", answer);
                    HiddenVideos.editor.commit();
                    HiddenVideos.editor.apply();
                    // After saving, control moves to EmailActivity without the "forgotquestion"
                    // extra, unlike the recovery link below.
                    QuestionActivity.this.startActivity(new Intent(QuestionActivity.this, EmailActivity.class));
                    QuestionActivity.this.finish();

                }
            }
        });


        forgotEmailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiddenVideos.preferences = getSharedPreferences("sharedQuestion", MODE_PRIVATE);
                Intent emailforgot = new Intent(QuestionActivity.this, EmailActivity.class);
                // Setting "forgotquestion" to 1 tells this launch apart from the setup-path
                // launch, which passes no extra.
                emailforgot.putExtra("forgotquestion", 1);
                startActivity(emailforgot);
                finish();
            }
        });


    }


}
