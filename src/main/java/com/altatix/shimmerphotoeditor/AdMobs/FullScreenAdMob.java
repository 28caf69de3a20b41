/*
 * Requests one full-screen InterstitialAd per call to fullScreenAd and shows it as soon as it has
 * loaded.
 */
package com.altatix.shimmerphotoeditor.AdMobs;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullScreenAdMob {
    /**
     * Not read here; only the full-screen unit id below is used.
     */
    public static final String str_banner_ad = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String str_full_screen_ad = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    /**
     * Loads a full-screen ad and shows it once it has loaded.
     */
    public static void fullScreenAd(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(str_full_screen_ad);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show() is called only from onAdLoaded, so nothing is shown if loading fails.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
