// Stand-in for the Facebook Audience Network ad service (not rebuilt here): an empty banner view;
// no ad ever loads, so the listener is never called.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    /**
     * Placement ID and size are ignored here, unlike the real view.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * No ad is ever shown, so the banner takes no room.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
