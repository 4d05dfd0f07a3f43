/*
 * Main browsing screen: a search box, a browser fragment that loads pages, a three-column grid of
 * home sites, and buttons that open history, bookmarks, downloads and the EnterPinActivity screen.
 * Text typed into the box becomes a URL or a search query and goes to browserFragment.loadUrl,
 * from both the Go button and the editor action. State is shared through static fields and through
 * UrlHolder.url, HiddenVideos.pendingUrl and LMvdApp.instance.topFragment, which decides whether
 * back asks to close the top page. The connectivity receiver is registered in onResume and
 * unregistered in onPause, so those two must stay paired.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.activity.EnterPinActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.guide.HowtoDownloadActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import utils.AppUtils;

import java.io.File;

import home.HiddenVideos;
import home.HomeSitesAdapter;
import home.UrlHolder;

import receiver.ConnectivityReceiver;

import browser.BrowserFragment;
import browser.CancelCloseListener;
import browser.ConfirmCloseListener;
import browser.FragmentPage;

@SuppressLint("WrongConstant")
public class LMvdActivity  extends Activity implements TextView.OnEditorActionListener, DrawerLayout.DrawerListener {

    /**
     * Static and read as LMvdActivity.searchEdit in onResume; it points at the box of the most
     * recently created instance.
     */
    public static EditText searchEdit;
    /**
     * Static so hideFragments and both URL handlers reach the same fragment; onCreate reuses the
     * one tagged "BM" when it already exists.
     */
    public static BrowserFragment browserFragment;
    /**
     * Set from the "path" extra of a RESULT_OK reply to request code 100; any other result leaves
     * it unchanged.
     */
    public static String downloadPath;

    public ImageView drawerImage;
    /**
     * The link this activity was started with, or null; onStart loads it once and then clears it.
     */
    public Uri launchUri = null;
    public static LinearLayout mainLayout, noInternetLayout;

    public RecyclerView homeSites;
    public ImageView hideVideoButton;
    public ImageView homeButton;
    public ImageView downloadButton;
    public ImageView addButton;
    public ImageView historyButton;
    public ImageView bookmarkButton;
    /**
     * A new instance is created on each onResume, and onPause unregisters that same instance.
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Request codes for the separate storage requests below. onRequestPermissionsResult reacts
     * only to code 1, the first request: while it is pending Android cancels these two.
     */
    public int readPermissionCode = 23;
    public int writePermissionCode = 24;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.home1);


        // The listener callbacks are empty, so nothing here depends on the native ad loading.
        AdManager.getInstance(LMvdActivity.this)
                .showNative((FrameLayout) findViewById(R.id.native_ad_container),
                        new AdManager.BannerListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClosed() {

                            }
                        },AdManager.NATIVE_KEY);


        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                readPermissionCode);

        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                writePermissionCode);

        // mkdirs creates any missing parent folders and returns false when the folder already
        // exists; that result is ignored.
        new File(Environment.getExternalStorageDirectory() + "/Video Download").mkdirs();


        searchEdit = (EditText) findViewById( R.id.editsearch);
        searchEdit.setOnEditorActionListener(this);

        Button goButton = (Button) findViewById(R.id.go);
        homeButton = (ImageView) findViewById(R.id.home);
        bookmarkButton = (ImageView) findViewById(R.id.bookmark);
        historyButton = (ImageView) findViewById(R.id.history);
        hideVideoButton = (ImageView) findViewById( R.id.hidevideo);
        addButton = (ImageView) findViewById(R.id.add);
        downloadButton = (ImageView) findViewById(R.id.downloadfile);

        noInternetLayout = (LinearLayout)findViewById(R.id.no_internet);
        mainLayout = (LinearLayout)findViewById(R.id.lin);

        drawerImage = (ImageView)findViewById(R.id.aaa);

        // Clearing both the box and the pending link means onResume shows an empty box when this
        // screen comes back.
        hideVideoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchEdit.setText("");
                HiddenVideos.pendingUrl = null;
                // A 50 ms fade-in after a 20 ms delay, played once, as click feedback; the
                // bookmark, history, home and download buttons repeat it.
                Animation animation = new AlphaAnimation(0f, 1);
                animation.setDuration(50);
                animation.setStartOffset(20);
                animation.setRepeatMode(0);
                animation.setRepeatCount(0);
                hideVideoButton.startAnimation(animation);


                // The folder name starts with a dot. It is created before the access check, so it
                // exists however that check turns out.
                String path = Environment.getExternalStorageDirectory() + "/.hideFolder";
                File folder = new File(path);
                if (!folder.isDirectory())
                    folder.mkdirs();

                // The next screen opens only from the onAccessGranted callback.
                AdManager.getInstance(LMvdActivity.this).requireAccess(LMvdActivity.this,
                        new AdManager.AccessCallback() {
                            @Override
                            public void onAccessGranted() {

                                final Intent intent = new Intent(LMvdActivity.this, EnterPinActivity.class);
                                intent.putExtra("textFont", "font/ALEAWB.TTF");
                                intent.putExtra("numFont", "font/BLKCHCRY.TTF");
                                startActivity(intent);
                            }
                        });


            }
        });


        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Compares the raw text for exact, case-sensitive equality with five fixed
                // strings, so any other text goes on to the checks below.
                if (searchEdit.getText().toString().equals("https://www.youtube.com/")
                        || searchEdit.getText().toString().equals("youtube")
                        || searchEdit.getText().toString().equals("Youtube")
                        || searchEdit.getText().toString().equals("YOUTUBE")
                        || searchEdit.getText().toString().equals("YouTube")) {
                    Toast.makeText(LMvdActivity.this, "Can't Open Youtube..!", Toast.LENGTH_SHORT).show();
                } else if (searchEdit.getText().length() == 0)
                {
                    Toast.makeText(LMvdActivity.this, "No Search found..!", Toast.LENGTH_SHORT).show();
                } else {
                    // getCurrentFocus can return null; the resulting exception is swallowed, so a
                    // missing focus never stops the page from loading.
                    try {
                        AppUtils.hideKeyboard(LMvdActivity.this, LMvdActivity.this.getCurrentFocus().getWindowToken());
                    } catch (Exception e) {
                    }

                    UrlHolder.url = searchEdit.getText().toString();
                    if (Patterns.WEB_URL.matcher(UrlHolder.url).matches()) {
                        if (!UrlHolder.url.startsWith("http://") && !UrlHolder.url.startsWith("https://")) {
                            UrlHolder.url = "http://" + UrlHolder.url;
                        }
                    } else {
                        UrlHolder.url = "https://google.com/search?q=" + Uri.encode(UrlHolder.url);
                    }
                    browserFragment.loadUrl(UrlHolder.url);
                }
            }
        });

        // Chooses once, at creation, between the main layout and the no-internet layout.
        if (AppUtils.isNetworkAvailable(LMvdActivity.this)) {
            noInternetLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);

        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }


        homeSites = (RecyclerView) findViewById( R.id.homeSites);
        // After a recreation, the fragment manager restores the tagged fragment, so looking it up
        // first avoids adding a second one. A new fragment is added without a container view.
        browserFragment = (BrowserFragment) getFragmentManager().findFragmentByTag("BM");
        if (browserFragment == null) {
            browserFragment = new BrowserFragment();
            getFragmentManager().beginTransaction().add(browserFragment, "BM").commit();
        }

        // Kept for onStart, which runs after onCreate and therefore after browserFragment exists.
        launchUri = getIntent().getData();

        ImageView menuButton = (ImageView)findViewById(R.id.menuButton);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer);
        // This activity is the drawer listener, so opening and closing the drawer show and hide
        // drawerImage.
        drawer.addDrawerListener(this);
        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        findViewById(R.id.howto).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(LMvdActivity.this, HowtoDownloadActivity.class));
            }
        });

        homeSites.setHasFixedSize(true);
        // Three columns, scrolling vertically.
        final GridLayoutManager gridManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        homeSites.setLayoutManager(gridManager);

        HomeSitesAdapter adapter = new HomeSitesAdapter(LMvdActivity.this);
        homeSites.setAdapter(adapter);



        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hideFragments makes homeSites visible, so the GONE set right after it must come
                // second for the grid to end up hidden.
                hideFragments(LMvdActivity.this);
                homeSites.setVisibility(View.GONE);
            }
        });

        // Bookmarks and history both use request code 100, so onActivityResult treats their
        // replies the same way.
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchEdit.setText("");
                HiddenVideos.pendingUrl = null;
                Animation animation = new AlphaAnimation(0f, 1);
                animation.setDuration(50);
                animation.setStartOffset(20);
                animation.setRepeatMode(0);
                animation.setRepeatCount(0);
                bookmarkButton.startAnimation(animation);
                Intent intent = new Intent(LMvdActivity.this, BookMarkActivity.class);
                startActivityForResult(intent, 100);
            }
        });


        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiddenVideos.pendingUrl = null;
                Animation animation = new AlphaAnimation(0f, 1);
                animation.setDuration(50);
                animation.setStartOffset(20);
                animation.setRepeatMode(0);
                animation.setRepeatCount(0);
                historyButton.startAnimation(animation);

                // A picked link comes back through HiddenVideos.pendingUrl, which onResume puts
                // into the box. The reply intent carries no path, so downloadPath becomes null.
                Intent intent = new Intent(LMvdActivity.this, HistoryActivity.class);
                startActivityForResult(intent, 100);

            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid is made visible both here and in hideFragments, so it ends up shown.
                homeSites.setVisibility(View.VISIBLE);
                Animation animation = new AlphaAnimation(0f, 1);
                animation.setDuration(50);
                animation.setStartOffset(20);
                animation.setRepeatMode(0);
                animation.setRepeatCount(0);
                homeButton.startAnimation(animation);
                hideFragments(LMvdActivity.this);
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchEdit.setText("");
                HiddenVideos.pendingUrl = null;
                Animation animation = new AlphaAnimation(0f, 1);
                animation.setDuration(50);
                animation.setStartOffset(20);
                animation.setRepeatMode(0);
                animation.setRepeatCount(0);
                downloadButton.startAnimation(animation);

                // As with the hidden-videos button, the downloads screen opens only from the
                // onAccessGranted callback.
                AdManager.getInstance(LMvdActivity.this).requireAccess(LMvdActivity.this,
                        new AdManager.AccessCallback() {
                            @Override
                            public void onAccessGranted() {
                                Intent intent = new Intent(LMvdActivity.this, DownloadActivity.class);
                                startActivity(intent);
                            }
                        });

            }
        });
    }

    /**
     * Hides only the view of the last page in browserFragment.pages, so pages below it keep their
     * visibility; with three pages, only index 2 is hidden. It also shows the home grid and clears
     * topFragment, so the next back press skips the close prompt. browserFragment must already be
     * set, as it is once onCreate has run.
     */
    public static void hideFragments(LMvdActivity that) {
        that.homeSites.setVisibility(View.VISIBLE);
        if (browserFragment.pages.size() > 0) {
            FragmentPage top = browserFragment.pages.get(browserFragment.pages.size() - 1);
            if (top.getView() != null) {
                top.getView().setVisibility(View.GONE);
            }
        }
        LMvdApp.instance.topFragment = null;
    }


    /**
     * Uses the same URL rule as the Go button, but without the blocked-string or empty checks, so
     * empty text becomes a search with an empty query. Returns true: the action is consumed, so
     * Android sends no Enter key that would open the page a second time.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        UrlHolder.url = searchEdit.getText().toString();
        if (Patterns.WEB_URL.matcher(UrlHolder.url).matches()) {
            if (!UrlHolder.url.startsWith("http://") && !UrlHolder.url.startsWith("https://")) {
                UrlHolder.url = "http://" + UrlHolder.url;
            }
        } else {
            UrlHolder.url = "https://google.com/search?q=" + Uri.encode(UrlHolder.url);
        }
        browserFragment.loadUrl(UrlHolder.url);
        return true;
    }

    /**
     * Three cases, checked in order. A fragment tagged "updateSourcePage" is removed; otherwise,
     * if topFragment is set, a confirm dialog is built around that page. Only when neither applies
     * does the default back handling run.
     */
    public void onBackPressed() {
        Fragment sourceFragment = getFragmentManager().findFragmentByTag("updateSourcePage");
        if (sourceFragment != null) {
            getFragmentManager().beginTransaction().remove(sourceFragment).commit();
        } else {

            ClosableFragment topFragment = LMvdApp.instance.topFragment;

            if (topFragment != null) {

                // topFragment must be a FragmentPage, because any other ClosableFragment would
                // fail this cast.
                FragmentPage page = (FragmentPage) topFragment;

                LayoutInflater inflater = LayoutInflater.from(page.getActivity());
                final View dialogView = inflater.inflate(R.layout.dialog_remove, null);

                // The dialog is built on the page's activity; what Yes and No do is left to the
                // two listeners, which receive the page and the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(page.getActivity()).create();

                TextView btnyes = (TextView) dialogView.findViewById(R.id.btnyes);
                TextView text = (TextView) dialogView.findViewById(R.id.txt_title);

                TextView btn_cancel = (TextView) dialogView.findViewById(R.id.btnno);

                text.setText("Are you sure you want to close this window?");
                dialog.setView(dialogView);

                btnyes.setOnClickListener(new ConfirmCloseListener(page, dialog));
                btn_cancel.setOnClickListener(new CancelCloseListener(page, dialog));
                // The transparent window background lets the dialog layout's own shape show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

            } else
                super.onBackPressed();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset)
    {


    }

    /**
     * drawerImage is visible only while the drawer is open; sliding and state changes are ignored.
     */
    public void onDrawerOpened(View drawerView) {


        drawerImage.setVisibility(View.VISIBLE);
    }


    public void onDrawerClosed(View drawerView) {
        drawerImage.setVisibility(View.GONE);
    }


    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * A RESULT_OK reply to code 100 is expected to carry an intent; its "path" extra, or null when
     * that extra is absent, replaces downloadPath.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {

            downloadPath = data.getStringExtra("path");
        }
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onPause() {

        super.onPause();
        // Unregisters the receiver registered in the matching onResume; Android throws if a
        // receiver that was never registered is unregistered.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the box with a link picked on another screen, such as history, or clears it. The
        // link is only shown: it loads when the user presses Go or triggers the editor action.
        String url = HiddenVideos.pendingUrl;
        if (url != null) {
            LMvdActivity.searchEdit.setText(url);
        } else {
            LMvdActivity.searchEdit.setText("");
        }

        // A fresh receiver each time, listening for connectivity broadcasts while the activity is
        // in the foreground.
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));


    }
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast appears only for code 1, with READ_EXTERNAL_STORAGE first in the list and
        // denied. Everything else is left to the superclass.
        if (requestCode ==1 && (grantResults.length > 0) && (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                && (grantResults[0] == PackageManager.PERMISSION_DENIED))
        {
            Toast.makeText(getApplicationContext(), "Please allow storage permission", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The launch link is loaded on the first start only: it is cleared once loaded, so a
        // later start keeps the page the user went on to.
        if (launchUri != null) {
            // we need to load this URL
            browserFragment.loadUrl(launchUri.toString());
            launchUri = null;
        }
    }

    /**
     * A marker with no members: only its presence in topFragment matters, and onBackPressed casts
     * it to FragmentPage.
     */
    public static interface ClosableFragment {
    }

}
