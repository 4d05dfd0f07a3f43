/*
 * A button built through the two-argument constructor used for XML inflation; it sets the
 * rounded_button background and black text after the layout's attributes are applied, so these two
 * always win over the XML.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
          setBackground(getResources().getDrawable(R.drawable.rounded_button));
          setTextColor(Color.parseColor("#000000"));
    }

}
