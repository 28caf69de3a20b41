/*
 * Callback contract that receives the touched view and its motion event.
 */
package com.altatix.shimmerphotoeditor.Touch;

import android.view.MotionEvent;
import android.view.View;

public interface MyTouchListener
{
	public void callback(View v, MotionEvent event);
}
