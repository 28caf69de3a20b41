/*
 * Holds app-wide constants and static helpers that send the user to the app's store page or share
 * a download message. Each helper launches with startActivityForResult and request code
 * DEFAULT_INTENT. Each catches every exception and only prints it, so a failed launch leaves the
 * caller unchanged. The share text comes from getShareAppText, which takes a random adjective from
 * getRandomShareText, which draws its index from random.
 */
package com.altatix.shimmerphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.altatix.shimmerphotoeditor.Activity.EyeLenceImageEditingActivity;

import java.io.File;

public class ChangeConstants {


    public static final String text_path = "text_path";
    public static final int REQ_CODE_TEXT = 444;
    public static final String fbinterstitial_full_screen = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static final String nativeAd = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static final String play_store = "Google Play Store";

    public static final String APP_COLOR_BG_THEME = "#616161";

    public static final String COLOR_DEFAULT_LOADER = "#D32F2F";
    public static int READ_WRITE_PERMISSION = 121;

    public static final String tiny_url = "https://play.google.com/store/apps/details?id=com.altatix.shimmerphotoeditor";
    public static final String tiny_url1 = "https://play.google.com/store/apps/developer?id=Example+Studio";



    public static String pub_id= "Example Studio";


    /**
     * Request code passed with every launch here, so the calling activity can recognize these
     * results in onActivityResult.
     */
    public static final int DEFAULT_INTENT = 108;


    /**
     * Tries the store app's own URI scheme first. If that launch throws, for example because no
     * app handles the scheme, it retries with the https store page for the same package. Which
     * scheme is tried first depends on play_store, and a failure of the fallback is only printed.
     */
    public static void openMarketLink(Activity context){
        if(play_store.equalsIgnoreCase("Amazon App Store")) {
            try {
                context.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + context.getPackageName())), DEFAULT_INTENT);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    context.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())), DEFAULT_INTENT);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }else{
            try {
                context.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())), DEFAULT_INTENT);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    context.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())), DEFAULT_INTENT);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
    public static void shareAppUrl(Activity context) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + getShareAppText(context));
            context.startActivityForResult(Intent.createChooser(sharingIntent, "Share App on..."), DEFAULT_INTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ShortHairshareAppUrlphoto(Activity context) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + getShareAppText(context));
            // Attaches the file at EyeLenceImageEditingActivity._url; if that path is null the
            // File constructor throws, and the catch below ends the share without showing a
            // chooser.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EyeLenceImageEditingActivity._url)));
            context.startActivityForResult(Intent.createChooser(sharingIntent, "Share App on..."), DEFAULT_INTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getShareAppText(Context con) {
        // Example: with the adjective "cool" the text reads "Download the cool <app name> from the
        // following link:" followed by a line break and tiny_url.
        return "Download the " + getRandomShareText() + " " + con.getString(R.string.app_name) + " from the following link: \n" + tiny_url;
    }

    /* To select Random text */
    public static String getRandomShareText() {
        // Returned only if picking from the array below throws.
        String text = "A beautiful";

        try {
            String[] myStringArray = new String[]{"beautiful", "cool", "awesome", "best"};
            // random(0, 3) yields an index from 0 to 3, which always falls inside the four-entry
            // array.
            text = myStringArray[random(0, myStringArray.length - 1)];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /* Random number */
    public static int random(int min, int max) {
        // Scales Math.random() to [min, max + 1) and rounds. For min 0 and max 3 the float lies in
        // [0, 4) and rounding gives 0 to 4; the check below folds 4 into 3, so 3 comes from any
        // value from 2.5 up. The result is never below min because Math.random() is never
        // negative.
        int rndNumber = Math.round((float)(min + Math.random() * (max - min + 1)));
        if (rndNumber >= max) {
            rndNumber = max;
        }

        return rndNumber;
    }
}
