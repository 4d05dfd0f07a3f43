/*
 * A WebView that is its own touch listener and records where each touch-down happened, so other
 * code can read the last press position through getClickX and getClickY.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.browsing_feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class TouchableWebView extends WebView implements View.OnTouchListener{

    /**
     * View-relative coordinates of the latest ACTION_DOWN; both stay 0 until the first touch.
     */
    public float clickX;
    public float clickY;

    public TouchableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another OnTouchListener on this view replaces this one and stops the recording.
        setOnTouchListener(this);
    }

    public float getClickX(){
        return clickX;
    }

    public float getClickY(){
        return clickY;
    }

    // Remembers where the last touch started; the event is not consumed.
    public boolean onTouch(View v, MotionEvent motionEvent){
        if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
            clickX = motionEvent.getX();
            clickY = motionEvent.getY();
        }
        return false;
    }
}
