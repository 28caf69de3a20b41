// Stand-in for the Google Mobile Ads service (not rebuilt here): an empty banner view; no ad ever
// loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No check here; the real loadAd throws without a size and unit ID.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * No ad is ever shown, so the banner takes no room.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
