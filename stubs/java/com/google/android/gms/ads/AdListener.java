// Stand-in for the Google Mobile Ads service (not rebuilt here): no ad ever loads, so no callback
// is ever made.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the real class has more callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
