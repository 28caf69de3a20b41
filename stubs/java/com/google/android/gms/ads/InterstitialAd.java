// Stand-in for the Google Mobile Ads service (not rebuilt here): no ad ever loads, so the listener
// is never called and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * The real loadAd throws if no ad unit ID is set; not here.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
