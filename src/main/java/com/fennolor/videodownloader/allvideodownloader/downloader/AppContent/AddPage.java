package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import browser.AdBlocker;
import browser.BrowserFragment;
import browser.FilterUpdateThread;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import home.UrlHolder;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.AppUtils;

public class AddPage extends AppCompatActivity implements TextView.OnEditorActionListener {

    /**
     * Found by the tag "BM" or created in onCreate, so every load in this class goes through it.
     */
    public BrowserFragment webFragment;
    public EditText urlInput;
    /**
     * Data URI of the launching intent, kept from onCreate until onStart loads it.
     */
    public Uri intentUri;


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

        UrlHolder.url = urlInput.getText().toString();

        if (Patterns.WEB_URL.matcher(UrlHolder.url).matches()) {

            if (!UrlHolder.url.startsWith("http://") && !UrlHolder.url.startsWith("https://")) {
                UrlHolder.url = "http://" + UrlHolder.url;
            }

            webFragment.loadUrl(UrlHolder.url);

        } else {
            UrlHolder.url = "https://google.com/search?q=" + Uri.encode(UrlHolder.url);
            webFragment.loadUrl(UrlHolder.url);
        }
        // Consumed, so Android sends no Enter key that would open the page a second time.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The intent's URI is loaded on the first start only: it is cleared once loaded, so a
        // later start keeps the page the user went on to.
        if (intentUri != null) {
            webFragment.loadUrl(intentUri.toString());
            intentUri = null;
        }

        // make sure we have latest adblock filters
        AdBlocker adBlocker = webFragment.adBlocker;
        Context context = webFragment.getActivity();

        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The day-only pattern means the filter check passes at most once per calendar day, in the
        // device's locale.
        SimpleDateFormat df = new SimpleDateFormat("dd MM yyyy", Locale.getDefault());
        String today = df.format(new Date());

        // The update thread starts when no date is saved under this key or the saved date is not
        // today's.
        if (!today.equals(prefs.getString(context.getString(R.string.adFiltersLastUpdated), ""))) {
            FilterUpdateThread downloadFilters = new FilterUpdateThread(adBlocker, context, prefs, today);
            downloadFilters.start();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.addpage);
        urlInput = (EditText) findViewById(R.id.web);
        urlInput.setOnEditorActionListener(this);
        ImageView plusicon = findViewById(R.id.go);

        // The fragment is looked up by tag before one is made, so a recreated activity reuses the
        // existing fragment instead of adding a second one.
        webFragment = (BrowserFragment) getFragmentManager().findFragmentByTag("BM");

        if (webFragment == null) {
            webFragment = new BrowserFragment();
            getFragmentManager().beginTransaction().add(webFragment, "BM").commit();
        }

        // Only stored here; onStart loads it, because the fragment added just above is committed
        // asynchronously.
        intentUri = getIntent().getData();


        plusicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these exact strings are refused; any other spelling or form of the address
                // falls through to the normal load below.
                if (urlInput.getText().toString().equals("https://www.youtube.com/")
                        || urlInput.getText().toString().equals("youtube")
                        || urlInput.getText().toString().equals("Youtube")
                        || urlInput.getText().toString().equals("YOUTUBE")
                        || urlInput.getText().toString().equals("YouTube")) {
                    Toast.makeText(AddPage.this, "Can't Open Youtube..!", Toast.LENGTH_SHORT).show();
                } else {
                    if (urlInput.getText().length() == 0) {
                        Toast.makeText(AddPage.this, "No link found..!", Toast.LENGTH_SHORT).show();
                    } else {
                        // getCurrentFocus() can return null, and the resulting exception is
                        // swallowed so the page still loads.
                        try {
                            AppUtils.hideKeyboard(AddPage.this, AddPage.this.getCurrentFocus().getWindowToken());
                        } catch (Exception unused) {
                        }

                        // Same resolution as onEditorAction: the scheme is prefixed for URL-shaped
                        // text and anything else is sent as a search query.
                        UrlHolder.url = urlInput.getText().toString();

                        if (Patterns.WEB_URL.matcher(UrlHolder.url).matches()) {

                            if (!UrlHolder.url.startsWith("http://") && !UrlHolder.url.startsWith("https://")) {
                                UrlHolder.url = "http://" + UrlHolder.url;
                            }

                            webFragment.loadUrl(UrlHolder.url);

                        } else {
                            UrlHolder.url = "https://google.com/search?q=" + Uri.encode(UrlHolder.url);
                            webFragment.loadUrl(UrlHolder.url);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
