/*
 * Holds state shared between screens in static fields, and checks whether a network is connected.
 */
package com.altatix.shimmerphotoeditor.Glob;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App-wide state shared between screens.
 */
public class Globles {

    /**
     * The photo the start screen picked; CropActivity shows it and the editor edits it.
     */
    public static Bitmap gallery_Image_Bitamp;

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, so the result is false;
        // otherwise it follows isConnected.
        return netInfo != null && netInfo.isConnected();
    }
}
