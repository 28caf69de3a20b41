/*
 * Adds to the API 14 helper a postOnAnimation override that hands the runnable to the wrapped
 * view, so it runs on the next animation frame.
 */
package com.altatix.shimmerphotoeditor.hlistview.util.v16;

import android.annotation.TargetApi;
import android.view.View;

import com.altatix.shimmerphotoeditor.hlistview.util.v14.ViewHelper14;

public class ViewHelper16 extends ViewHelper14
{
	public ViewHelper16(View view)
	{
		super(view);
	}

	@TargetApi(16)
	@Override
	public void postOnAnimation(Runnable action)
	{
		view.postOnAnimation(action);
	}	
}
