/*
 * Converts density-independent pixels to rounded screen pixels for the app's views and drawing.
 */
package com.altatix.shimmerphotoeditor.Activity.newShimmer;

import android.content.Context;

public class ImageUtils {

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
