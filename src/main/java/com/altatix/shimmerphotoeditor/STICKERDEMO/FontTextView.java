/*
 * A TextView that takes its typeface from the bundled SF-UI-Text-Medium.otf asset, whichever
 * constructor builds it.
 */
package com.altatix.shimmerphotoeditor.STICKERDEMO;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {
    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontTextView(Context context) {
        super(context);
        init();
    }

    public static Typeface getNormal(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "SF-UI-Text-Medium.otf");
    }
    public void init() {
        // Skipped in the layout editor preview. getNormal reads the asset afresh on each call, so
        // every view loads its own Typeface.
        if (!isInEditMode()) {
            setTypeface(getNormal(getContext()));
        }
    }

}
