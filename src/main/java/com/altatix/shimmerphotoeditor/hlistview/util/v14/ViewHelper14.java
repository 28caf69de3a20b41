/*
 * Extends the default view helper so that, on newer API levels, setting horizontal scroll and
 * asking about hardware acceleration call straight through to the wrapped view.
 */
package com.altatix.shimmerphotoeditor.hlistview.util.v14;

import android.annotation.TargetApi;
import android.view.View;

import com.altatix.shimmerphotoeditor.hlistview.util.ViewHelperFactory;

public class ViewHelper14 extends ViewHelperFactory.ViewHelperDefault
{
	public ViewHelper14(View view)
	{
		super(view);
	}

	@TargetApi(14)
	@Override
    public void setScrollX(int value)
	{
		view.setScrollX(value);
	}

	@TargetApi(11)
	@Override
	public boolean isHardwareAccelerated()
	{
		return view.isHardwareAccelerated();
	}
}
