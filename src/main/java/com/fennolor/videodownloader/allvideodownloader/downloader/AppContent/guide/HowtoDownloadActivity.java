/*
 * Shows the how-to-download guide screen: onCreate inflates the layout, makes the back image
 * behave like the back key, and fills the ViewPager with pages from IntroPagerAdapter, built with
 * this activity as its context.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import androidx.appcompat.app.AppCompatActivity;

import howto.IntroPagerAdapter;

public class HowtoDownloadActivity extends AppCompatActivity {


    public ViewPager viewPager;
    public ImageView backImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto_download);

        viewPager = findViewById(R.id.viewpager);

        backImage = findViewById(R.id.img_back);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's normal back handling, so tapping the image closes
                // this screen like the system back key.
                onBackPressed();
            }
        });



        viewPager.setAdapter(new IntroPagerAdapter(this));
    }


}
