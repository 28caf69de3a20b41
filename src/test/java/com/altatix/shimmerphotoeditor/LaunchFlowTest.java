/*
 * Robolectric tests for launch and the start screen: the splash fetching the texture list and four
 * sticker lists, storing them, restoring them offline and opening the start screen after its
 * delay; picking, rotating and rejecting photos; rate and share; and the JSON parsers and database
 * tables behind the lists. The @Before empties the static lists so listsFetched becomes true only
 * once a new fetch fills all five. goOffline clears the active network so the splash takes its
 * stored-data path. pick drives the pick button through a permission request, when one is made,
 * and answers the gallery with a file.
 */
package com.altatix.shimmerphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.altatix.shimmerphotoeditor.Activity.CropActivity;
import com.altatix.shimmerphotoeditor.Activity.StartActivity;
import com.altatix.shimmerphotoeditor.Glob.Globles;
import com.altatix.shimmerphotoeditor.Model.ImageList;
import com.altatix.shimmerphotoeditor.sqlite.DBHandler;
import com.altatix.shimmerphotoeditor.store_token.ParseJSON;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker;
import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONShimmerEffect;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker1;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker2;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker3;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest extends AppTest {

    @Before
    public void noListsYet() {
        ParseJSONShimmerEffect.shimmer_effect = new String[0];
        ParseJSONShimmerEffect.shimmer.clear();
        ParseJSONSticker1.emoji1 = null;
        ParseJSONSticker2.emoji2 = null;
        ParseJSONSticker3.emoji3 = null;
        ParseJSONSticker4.emoji4 = null;
    }

    private static boolean listsFetched() {
        return ParseJSONSticker4.emoji4 != null && ParseJSONSticker3.emoji3 != null
                && ParseJSONSticker2.emoji2 != null && ParseJSONSticker1.emoji1 != null
                && ParseJSONShimmerEffect.shimmer_effect.length > 0;
    }

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static String[] sorted(String[] values) {
        // Sorts a copy so the live static array keeps its order.
        String[] copy = values.clone();
        Arrays.sort(copy);
        return copy;
    }

    private static String[] expected(String name) throws Exception {
        // The server's messages for a list, in served order, as the expected contents.
        return server.messages(name, "api.example").toArray(new String[0]);
    }

    @Test
    public void onlineLaunchFetchesStoresAndOpensStart() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The fetch runs on its own; the test goes on once all five lists are filled.
        waitFor(LaunchFlowTest::listsFetched);

        // Online, each array matches the server's messages exactly and in order.
        assertArrayEquals(expected("Shimmer"), ParseJSONShimmerEffect.shimmer_effect);
        assertArrayEquals(expected("emoji1"), ParseJSONSticker1.emoji1);
        assertArrayEquals(expected("emoji2"), ParseJSONSticker2.emoji2);
        assertArrayEquals(expected("emoji3"), ParseJSONSticker3.emoji3);
        assertArrayEquals(expected("emoji4"), ParseJSONSticker4.emoji4);
        Context context = RuntimeEnvironment.getApplication();
        // After the fetch the stored value reads "Offline".
        assertEquals("Offline", DAO.getValue(context));
        // The stored lists are compared as sets, so their order is not checked.
        assertEquals(new HashSet<>(List.of(expected("Shimmer"))), new HashSet<>(DAO.getShimmerEffectImage(context)));
        assertEquals(new HashSet<>(List.of(expected("emoji4"))), new HashSet<>(DAO.getEmoji_4(context)));

        // Seven seconds covers the splash delay; the start screen is opened only then.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineLaunchRestoresWhatTheOnlineOneStored() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(LaunchFlowTest::listsFetched);
        // Clears the statics while what the first launch stored stays in place.
        noListsYet();

        goOffline();
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Restored arrays may come back in another order, so both sides are sorted.
        assertArrayEquals(sorted(expected("Shimmer")), sorted(ParseJSONShimmerEffect.shimmer_effect));
        assertEquals(new HashSet<>(List.of(expected("Shimmer"))), new HashSet<>(ParseJSONShimmerEffect.shimmer));
        assertArrayEquals(sorted(expected("emoji1")), sorted(ParseJSONSticker1.emoji1));
        assertArrayEquals(sorted(expected("emoji2")), sorted(ParseJSONSticker2.emoji2));
        assertArrayEquals(sorted(expected("emoji3")), sorted(ParseJSONSticker3.emoji3));
        assertArrayEquals(sorted(expected("emoji4")), sorted(ParseJSONSticker4.emoji4));
    }

    @Test
    public void offlineLaunchWithNothingStoredLeavesTheLists() {
        // With nothing stored, an offline launch leaves the existing array instance untouched and
        // the texture list empty, and still opens the start screen after the delay.
        String[] before = {"kept"};
        ParseJSONSticker1.emoji1 = before;
        goOffline();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        assertSame(before, ParseJSONSticker1.emoji1);
        assertEquals(0, ParseJSONShimmerEffect.shimmer_effect.length);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(StartActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSplashLeftBeforeItsDelayOpensNothing() {
        goOffline();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // A splash destroyed before its delay ends opens nothing, even after seven seconds.
        splash.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    private static File file(String name, Bitmap bitmap, int orientation) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation is written into the JPEG's EXIF after compression, so the pick must read
        // it from the file to turn the photo.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /**
     * The start screen's pick button, answered by the gallery with the given file. Storage is
     * asked for first where it is not granted yet, and the gallery opens on the grant.
     */
    private static StartActivity pick(File picked) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_pick).performClick();
        ShadowActivity shadow = shadowOf(start);
        // A request is made only where storage is not yet granted; then the request screen is the
        // only thing started, and the gallery opens only after the grant result.
        if (shadow.getLastRequestedPermission() != null) {
            assertEquals(ChangeConstants.READ_WRITE_PERMISSION, shadow.getLastRequestedPermission().requestCode);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
            assertNull(shadow.peekNextStartedActivityForResult());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            start.onRequestPermissionsResult(ChangeConstants.READ_WRITE_PERMISSION,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Cleared so later checks see only what the gallery result starts.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return start;
    }

    @Test
    public void aPickedPhotoIsTurnedUprightAndCropped() throws Exception {
        // A 60×40 photo tagged as turned 90°: the upright result swaps width and height to 40×60.
        Bitmap photo = bands(60, 40, Color.RED, Color.BLUE);
        StartActivity start = pick(file("turned.jpg", photo, ExifInterface.ORIENTATION_ROTATE_90));
        assertEquals(CropActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        Bitmap upright = Globles.gallery_Image_Bitamp;
        assertEquals(40, upright.getWidth());
        assertEquals(60, upright.getHeight());
        // Turned clockwise: the photo's left (red) is now on top.
        assertTrue(Color.red(upright.getPixel(20, 5)) > 200 && Color.blue(upright.getPixel(20, 5)) < 60);
        assertTrue(Color.blue(upright.getPixel(20, 55)) > 200 && Color.red(upright.getPixel(20, 55)) < 60);

        // Turned the other way for 270: the left is now at the bottom.
        pick(file("turned-back.jpg", photo, ExifInterface.ORIENTATION_ROTATE_270));
        // For 270 the bands swap ends: red at the bottom, blue at the top.
        assertTrue(Color.red(Globles.gallery_Image_Bitamp.getPixel(20, 55)) > 200);
        assertTrue(Color.blue(Globles.gallery_Image_Bitamp.getPixel(20, 5)) > 200);
    }

    @Test
    public void aPickThatIsNoPhotoStays() throws Exception {
        // A text file that cannot be decoded as an image.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (OutputStream out = new FileOutputStream(text)) {
            out.write("no image".getBytes());
        }
        // Nulled first, so the later null proves the pick wrote nothing.
        Globles.gallery_Image_Bitamp = null;
        StartActivity start = pick(text);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertNull(Globles.gallery_Image_Bitamp);
        assertEquals("That file is not a photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndShare() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_rate).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens the store page for the app's package id.
        assertEquals("market://details?id=com.altatix.shimmerphotoeditor", rate.getData().toString());
        start.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the short link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(ChangeConstants.tiny_url));
    }

    @Test
    public void appListAndFirstEmojiTableFromPosts() {
        // The parsers write through SplashScreen.db and appContext, so both are set before
        // parsing.
        SplashScreen.db = new DBHandler(RuntimeEnvironment.getApplication());
        SplashScreen.appContext = Robolectric.buildActivity(StartActivity.class).setup().get();
        new ParseJSON("{\"posts\":[{\"message\":\"Frames\",\"applink\":\"http://apps.example/frames\",\"appicon\":\"http://apps.example/frames.png\"}]}").parseJSON();
        // Truncated JSON adds no row and must not throw: the table still holds one app.
        new ParseJSON("{\"posts\":[{\"message\":\"broken\"").parseJSON();
        List<ImageList> apps = SplashScreen.db.getAllAppList();
        assertEquals(1, apps.size());
        assertEquals("Frames", apps.get(0).getApp_name());
        assertEquals("http://apps.example/frames", apps.get(0).getApp_link());
        assertEquals("http://apps.example/frames.png", apps.get(0).getApp_icon());
        assertEquals("Offline", DAO.getJsonValue(SplashScreen.appContext));

        new ParseJSONSticker("{\"posts\":[{\"message\":\"a.png\"},{\"message\":\"b.png\"}]}").parseJSON();
        // Text that is not JSON likewise adds nothing; the two rows come back in posting order.
        new ParseJSONSticker("not json").parseJSON();
        List<ImageList> emojis = SplashScreen.db.getAllEmojiImage1();
        assertEquals(2, emojis.size());
        assertEquals("a.png", emojis.get(0).getImage());
        assertEquals("b.png", emojis.get(1).getImage());
    }

    @Test
    public void anUpgradeRebuildsEveryTable() {
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        db.addEmojiImage1(new ImageList("a.png"));
        db.addAppList(new ImageList("Frames", "http://apps.example/frames", "http://apps.example/frames.png"));
        // An upgrade from 1 to 2 empties both tables, and table 11 is usable right after.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getAllEmojiImage1().size());
        assertEquals(0, db.getAllAppList().size());
        db.addEmojiImage11(new ImageList("b.png"));
        assertEquals("b.png", db.getAllEmojiImage11().get(0).getImage());
    }
}
