package com.amirarcane.lockscreen.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stand-in for the PIN keypad library's view (no registry serves the library): digit keys 0-9
 * and a delete key. Each key press reports the entry to the listener, the last digit of a PIN
 * completes it, and an emptied entry is reported as empty.
 */
public class PinLockView extends LinearLayout implements View.OnClickListener {
    public static final String DELETE = "Del";

    public int pinLength = 4;
    public String pin = "";
    public PinLockListener listener;
    public IndicatorDots indicatorDots;
    public ArrayList<Button> keys = new ArrayList<>();

    /**
     * Only LinearLayout reads these attributes. The library's keypad attributes, such as PIN
     * length and key colours and sizes, are not applied, so the length stays 4 until setPinLength
     * is called, and delete is a plain "Del" text button.
     */
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Button key = new Button(context);
            key.setText(labels[i]);
            key.setVisibility(labels[i].isEmpty() ? INVISIBLE : VISIBLE);
            key.setOnClickListener(this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            keys.add(key);
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        showDots();
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        showDots();
    }

    public void setTypeFace(Typeface typeface) {
        for (Button key : keys) {
            key.setTypeface(typeface);
        }
    }

    public void resetPinLockView() {
        pin = "";
        pinChanged();
    }

    @Override
    public void onClick(View view) {
        String label = ((Button) view).getText().toString();
        if (label.equals(DELETE) && !pin.isEmpty()) {
            pin = pin.substring(0, pin.length() - 1);
        } else if (!label.equals(DELETE) && pin.length() < pinLength) {
            pin += label;
        } else {
            return;
        }
        pinChanged();
    }

    private void pinChanged() {
        showDots();
        String entered = pin;
        if (listener == null) {
            return;
        }
        if (entered.isEmpty()) {
            listener.onEmpty();
            return;
        }
        listener.onPinChange(entered.length(), entered);
        if (entered.length() == pinLength) {
            listener.onComplete(entered);
        }
    }

    private void showDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDots(pinLength, pin.length());
        }
    }
}
