// Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad ever loads, so
// the listener is never called and show() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * Always false; the real call is true after showing.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
