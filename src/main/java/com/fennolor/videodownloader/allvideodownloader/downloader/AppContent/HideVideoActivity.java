/*
 * Shows the videos kept in the HiddenVideos.PATH folder as a vertical list, once storage read
 * permission is held. onCreate sets a full-screen layout and starts a native ad. It then either
 * calls loadVideos at once or asks for permission, in which case onRequestPermissionsResult calls
 * loadVideos when permission is granted. loadVideos fills the static videoItems list from the
 * folder, wires a VideoListAdapter with an UnhideHandler and a PlayHandler, and shows or hides the
 * empty-list text. moveFile is a static helper that copies a file into another folder and then
 * deletes the source.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import hidevideo.UnhideHandler;
import home.HiddenVideos;
import hidevideo.PlayHandler;

import videoui.VideoItem;
import videoui.VideoListAdapter;

public class HideVideoActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView noVideoText;
    /**
     * Name of the last file met in the folder scan; it is handed to the PlayHandler at the end of
     * loadVideos and stays null when the folder is missing or empty.
     */
    public String lastFileName;

    /**
     * Static, so it outlives this activity instance; each loadVideos call replaces it with a fresh
     * list built from the folder.
     */
    public static ArrayList<VideoItem> videoItems;
    public static boolean hideMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls must come before setContentView, since a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_hide_video);

        AdManager adManager = AdManager.getInstance(this);
        ViewGroup adContainer = findViewById(R.id.native_ad_container);
        // Both callbacks are empty, so the list shows the same way whether the ad loads or fails.
        adManager.loadNativeAd(adContainer, new AdManager.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        }, AdManager.adConfig);
        boolean PermissionFlag = true;
        // Request code 0 must match the check in onRequestPermissionsResult; when permission is
        // missing, loading is left to that callback.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            PermissionFlag = false;
        }
        if (PermissionFlag) {
            loadVideos();
        }
    }

    // Moves the source file into targetDir, deleting the original.
    public static boolean moveFile(HideVideoActivity activity, File source, File targetDir) throws IOException {
        // The target keeps the source's name, so a file of that name already in targetDir is
        // overwritten.
        File target = new File(targetDir, source.getName());
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(target).getChannel();
            inChannel = new FileInputStream(source).getChannel();
            // Copies from offset 0 up to the source size; the source is deleted only after this
            // returns without throwing, so a failed copy leaves the original in place. The method
            // returns true whenever no exception escapes.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inChannel.close();
            source.delete();
        } finally {
            // The finally block closes both channels even when opening or copying throws.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
        return true;
    }


    public void loadVideos() {
        // Views are looked up here rather than in onCreate, so they stay unset until permission is
        // granted.
        backButton = findViewById(R.id.img_back);
        noVideoText = findViewById(R.id.txt_novideo);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideVideoActivity.this.onBackPressed();
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.hide_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        videoItems = new ArrayList<>();
        // A missing folder, or a null listFiles result, leaves the list empty, which shows the
        // no-video text below.
        if ((new File(HiddenVideos.PATH).exists())) {
            File[] filesInCurrentFolder = new File(HiddenVideos.PATH).listFiles();
            if (filesInCurrentFolder != null) {
                for (int j = 0; j < filesInCurrentFolder.length; j++) {
                    VideoItem videoItem = new VideoItem();
                    videoItem.title = filesInCurrentFolder[j].getName();
                    lastFileName=filesInCurrentFolder[j].getName();
                    // The uri holds the plain file path, with no scheme.
                    videoItem.uri=Uri.parse(filesInCurrentFolder[j].getPath());
                    videoItems.add(videoItem);
                }
            }
        }
        VideoListAdapter videoListAdapter = new VideoListAdapter(this, videoItems, new UnhideHandler(this));
        // For example, a folder with three files gives a count of 3 and hides the text; an empty
        // folder gives 0 and shows it.
        if (videoListAdapter.getItemCount() <= 0) {
            noVideoText.setVisibility(View.VISIBLE);

        } else {
            noVideoText.setVisibility(View.INVISIBLE);
        }
        recyclerView.setAdapter(videoListAdapter);

        // PlayHandler gets this activity and lastFileName, the name taken on the final pass of the
        // scan loop.
        videoListAdapter.playListener = new PlayHandler(this, lastFileName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Check if the storage permission has been granted
            if (grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(getApplicationContext(), "Please allow storage permission", Toast.LENGTH_LONG).show();
                } else {
                    loadVideos();//permission granted
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back, including the on-screen back button, calls AppExit.exitApp instead of the default
        // finish.
        AppExit.exitApp();
    }

}
