/*
 * Reads the download folder's entries once in onCreate into the files list. The adapter reads that
 * list by position for both the row count and each row's title. The empty-state text is shown
 * whenever the list is empty, checked after loading and again after each hide. A hide moves the
 * file first and changes the list only on success. A failed move leaves the row in place and shows
 * a toast instead.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import home.HiddenVideos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the files of the "Video Download" folder by name. A row's hide control moves its file
 * into the hidden folder, HiddenVideos.PATH, and drops the row.
 */
public class DownloadActivity extends AppCompatActivity {

    public TextView noVideoText;
    /**
     * Backing list of the adapter; rows map to it by index. It changes only by removal after a
     * successful hide.
     */
    public ArrayList<File> files = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_download);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // listFiles returns null when the folder is missing or unreadable. The order of the
        // entries it returns is not defined, so the list is unsorted.
        File[] listed = new File(Environment.getExternalStorageDirectory() + "/Video Download").listFiles();
        if (listed != null) {
            files.addAll(Arrays.asList(listed));
        }
        noVideoText = findViewById(R.id.txt_nodownload);
        // Covers both a missing folder and an empty one, since both leave the list empty.
        noVideoText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = findViewById(R.id.download_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DownloadAdapter());
    }

    public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(DownloadActivity.this)
                    .inflate(R.layout.download_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, int position) {
            holder.title.setText(files.get(position).getName());
        }

        public class DownloadViewHolder extends RecyclerView.ViewHolder {
            public TextView title;

            public DownloadViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.download_title);
                itemView.findViewById(R.id.download_hide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, not bind time, so rows shifted by earlier removals
                        // already have their current index.
                        int position = getAdapterPosition();
                        // The hidden folder may not exist yet if the hidden-videos screen was never opened.
                        new File(HiddenVideos.PATH).mkdirs();
                        try {
                            HideVideoActivity.moveFile(null, files.get(position), new File(HiddenVideos.PATH));
                        } catch (IOException e) {
                            Toast.makeText(DownloadActivity.this, "Could not hide the video", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The list shrinks before the adapter is told, so its count already
                        // matches. For example, with 3 files, hiding position 1 leaves 2, and the
                        // former row 2 slides up to 1.
                        files.remove(position);
                        notifyItemRemoved(position);
                        noVideoText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }
}
