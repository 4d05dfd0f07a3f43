/*
 * Unlike the library's view, this one ignores the dot attributes set in XML and the indicator
 * type, and always draws one 16 dp dark-grey dot for each PIN digit.
 */
package com.amirarcane.lockscreen.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the PIN keypad library's indicator (no registry serves the library): one dot a
 * digit of the PIN, filled for the digits entered.
 */
public class IndicatorDots extends LinearLayout {
    public int indicatorType;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
    }

    public void updateDots(int pinLength, int entered) {
        removeAllViews();
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(size / 8, Color.parseColor("#37474F"));
            dot.setColor(i < entered ? Color.parseColor("#37474F") : Color.TRANSPARENT);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
    }
}
