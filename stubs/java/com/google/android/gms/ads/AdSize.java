// Stand-in for the Google Mobile Ads service (not rebuilt here).
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}
