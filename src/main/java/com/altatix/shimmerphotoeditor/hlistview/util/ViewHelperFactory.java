/*
 * Chooses, by the running Android SDK level, which scroll-and-post helper wraps a view, so callers
 * such as the horizontal list use one type on every level. create returns the newest helper the
 * device supports, and ViewHelperDefault is both the fallback and the type the newer helpers are
 * returned as.
 */
package com.altatix.shimmerphotoeditor.hlistview.util;

import android.os.Build;
import android.view.View;

import com.altatix.shimmerphotoeditor.hlistview.util.v14.ViewHelper14;
import com.altatix.shimmerphotoeditor.hlistview.util.v16.ViewHelper16;

/**
 * Picks the view helper that the running SDK level supports.
 */
public class ViewHelperFactory {

    public static ViewHelperDefault create(View view) {
        // Checks run newest first: API 16 and up gets ViewHelper16, 14 and 15 get ViewHelper14,
        // and anything older gets the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new ViewHelper16(view);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ViewHelper14(view);
        }
        return new ViewHelperDefault(view);
    }

    /**
     * What every SDK level offers: scrolling through scrollTo and posting through the view.
     */
    public static class ViewHelperDefault {
        protected View view;

        public ViewHelperDefault(View view) {
            this.view = view;
        }

        public void setScrollX(int value) {
            // Only the horizontal offset changes; the current vertical scroll is passed back
            // unchanged.
            view.scrollTo(value, view.getScrollY());
        }

        public boolean isHardwareAccelerated() {
            return false;
        }

        /**
         * With no animation-frame hook, the action goes on the view's message queue and runs on a
         * later turn of the looper.
         */
        public void postOnAnimation(Runnable action) {
            view.post(action);
        }
    }
}
