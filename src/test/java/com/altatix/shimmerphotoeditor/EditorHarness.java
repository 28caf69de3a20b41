/*
 * Opens the photo editor before each test. The static sticker lists are filled from the stub
 * server, and a 120 by 90 photo of red, green and blue bands is set as the gallery image.
 * shownPhoto reads the bitmap the editor currently displays, and dragOnScreen sends a drag through
 * the whole window rather than to one view.
 */
package com.altatix.shimmerphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.altatix.shimmerphotoeditor.Activity.EyeLenceImageEditingActivity;
import com.altatix.shimmerphotoeditor.Glob.Globles;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker1;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker2;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker3;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker4;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The editor opened as Effect_Overlay opens it, with the sticker lists the splash fetched.
 */
public abstract class EditorHarness extends AppTest {
    protected EyeLenceImageEditingActivity editor;
    protected Bitmap photo;

    @Before
    public void openEditor() throws Exception {
        // The sticker lists as the splash fetched them, and the photo as Effect_Overlay hands it on.
        ParseJSONSticker1.emoji1 = server.messages("emoji1", "api.example").toArray(new String[0]);
        ParseJSONSticker2.emoji2 = server.messages("emoji2", "api.example").toArray(new String[0]);
        ParseJSONSticker3.emoji3 = server.messages("emoji3", "api.example").toArray(new String[0]);
        ParseJSONSticker4.emoji4 = server.messages("emoji4", "api.example").toArray(new String[0]);
        // Each band is 40 pixels wide, so x 0-39 is red, 40-79 green and 80-119 blue.
        photo = bands(120, 90, Color.RED, Color.GREEN, Color.BLUE);
        Globles.gallery_Image_Bitamp = photo;
        editor = Robolectric.buildActivity(EyeLenceImageEditingActivity.class).setup().get();
        idleMain();
    }

    protected Bitmap shownPhoto() {
        // Assumes iv_img holds a BitmapDrawable; tests compare the returned object by identity to
        // tell when a new result has replaced it.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
    }

    /**
     * A drag through the window, as a finger on the screen gives it.
     */
    protected void dragOnScreen(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Starts at the view's centre in window coordinates, so whatever view lies on top there
        // receives the drag, as with a real finger.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        drag(editor.getWindow().getDecorView(), x, y, x + dx, y + dy);
        // Idles so work posted by the drag runs before the caller checks the result.
        idleMain();
    }

}
