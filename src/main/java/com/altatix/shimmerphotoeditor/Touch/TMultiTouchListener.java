/*
 * Passes every touch first to a MyTouchListener callback and then to the inherited
 * MultiTouchListener handling, whose result alone is returned.
 */
package com.altatix.shimmerphotoeditor.Touch;

import android.view.MotionEvent;
import android.view.View;

import com.altatix.shimmerphotoeditor.MyTouch.MultiTouchListener;

/**
 * A MultiTouchListener that first hands each event to a callback.
 */
public class TMultiTouchListener extends MultiTouchListener {
    private final MyTouchListener myTouchListener;

    public TMultiTouchListener(MyTouchListener myTouchListener) {
        this.myTouchListener = myTouchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The callback runs before the parent's handling, and any result it gives is not used.
        myTouchListener.callback(view, event);
        return super.onTouch(view, event);
    }
}
