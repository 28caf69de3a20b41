/*
 * Robolectric tests for stickers and text on the editor's sticker layer: picking stickers from the
 * dialog grid, adding several through done without duplicates, moving, resizing and deleting them
 * by touch, fetching a category online and reusing its stored list offline, and turning typed text
 * into a sticker through TextActivity. The @Before points SplashScreen.appContext at the editor,
 * since the category parsers store through it, and takes the layer that stickers are added to.
 * Helpers open the dialog and read its adapter, and addBothStickersOfCategoryOne selects the first
 * two items and waits for both to appear.
 */
package com.altatix.shimmerphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.altatix.shimmerphotoeditor.STICKERDEMO.EmojiAdpater;
import com.altatix.shimmerphotoeditor.STICKERDEMO.EmojiObject;
import com.altatix.shimmerphotoeditor.SharePref.DAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest extends EditorHarness {
    private ViewGroup layer;

    @Before
    public void stickerLayer() {
        // The activity that the category parsers store through, the splash in the app.
        SplashScreen.appContext = editor;
        layer = (ViewGroup) editor.findViewById(R.id.img_sticker_edit);
    }

    private Dialog openStickers() {
        editor.findViewById(R.id.iv_water).performClick();
        idleMain();
        return ShadowDialog.getLatestDialog();
    }

    private static EmojiAdpater grid(Dialog dialog) {
        // Cast to EmojiAdpater so tests can mark items selected directly.
        return (EmojiAdpater) ((GridView) dialog.findViewById(R.id.gvStickerlist)).getAdapter();
    }

    private static int stickerColour(String name, String file) {
        // Decodes the served sticker file from the directory named by the stub.content property
        // and takes its centre colour.
        Bitmap sticker = BitmapFactory.decodeFile(new File(System.getProperty("stub.content"), name + "/" + file).getPath());
        return sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }

    private void addBothStickersOfCategoryOne() throws Exception {
        Dialog dialog = openStickers();
        grid(dialog).setSelected(0);
        grid(dialog).setSelected(1);
        dialog.findViewById(R.id.rydone).performClick();
        waitFor(() -> layer.getChildCount() == 2);
    }

    @Test
    public void aTappedStickerIsAddedFromTheServer() throws Exception {
        Dialog dialog = openStickers();
        GridView gridView = (GridView) dialog.findViewById(R.id.gvStickerlist);
        assertEquals(2, gridView.getAdapter().getCount());
        // Grid items carry the server's emoji1 messages as paths, in order.
        assertEquals(server.messages("emoji1", "api.example").get(1), ((EmojiObject) gridView.getAdapter().getItem(1)).emoji_path);

        gridView.performItemClick(null, 1, 1);
        // A single tap closes the dialog and adds just that sticker.
        assertFalse(dialog.isShowing());
        waitFor(() -> layer.getChildCount() == 1);
        assertColor(stickerColour("emoji1", "sticker_b.png"), frame(layer).getPixel(layer.getWidth() / 2, layer.getHeight() / 2));
    }

    @Test
    public void doneAddsEachSelectedStickerOnce() throws Exception {
        addBothStickersOfCategoryOne();
        Dialog dialog = openStickers();
        // Done again on a fresh dialog must add nothing; the sleep and second idle give a late
        // addition time to show before the count is read.
        dialog.findViewById(R.id.rydone).performClick();
        idleMain();
        Thread.sleep(300);
        idleMain();
        assertEquals(2, layer.getChildCount());
    }

    @Test
    public void stickersMoveTakeFocusAndDelete() throws Exception {
        addBothStickersOfCategoryOne();
        View first = layer.getChildAt(0), second = layer.getChildAt(1);
        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f;
        int colourA = frame(first).getPixel((int) cx, (int) cy), colourB = frame(second).getPixel((int) cx, (int) cy);

        // The second sticker is in edit and on top: a drag moves it off the first.
        drag(layer, cx, cy, cx + 80, cy);
        assertColor(colourB, frame(layer).getPixel((int) cx + 80, (int) cy));
        assertColor(colourA, frame(layer).getPixel((int) cx, (int) cy));

        // Its resize handle, dragged out from the centre, makes it twice as large.
        drag(layer, cx + 80 + 24, cy + 24, cx + 80 + 48, cy + 48);
        assertColor(colourB, frame(layer).getPixel((int) cx + 80 + 30, (int) cy));

        // A tap on the first moves the edit focus there, so its delete handle now works.
        touch(layer, MotionEvent.ACTION_DOWN, cx, cy);
        touch(layer, MotionEvent.ACTION_UP, cx, cy);
        touch(layer, MotionEvent.ACTION_DOWN, cx - 24, cy - 24);
        touch(layer, MotionEvent.ACTION_UP, cx - 24, cy - 24);
        assertEquals(1, layer.getChildCount());
        assertSame(second, layer.getChildAt(0));
        // With the first sticker removed, the layer's centre is fully transparent.
        assertEquals(0, frame(layer).getPixel((int) cx, (int) cy));
        assertFalse(first.isAttachedToWindow());
    }

    @Test
    public void fetchedCategoryOnlineAndStoredOneOffline() throws Exception {
        Dialog dialog = openStickers();
        dialog.findViewById(R.id.ryemoj5).performClick();
        List<String> expected = server.messages("emoji5", "sticker-host.example");
        // Waits until the grid holds the fetched emoji5 list, whose entries name that category.
        waitFor(() -> grid(dialog).getCount() == expected.size()
                && ((EmojiObject) grid(dialog).getItem(0)).emoji_path.contains("emoji5"));
        // Once fetched, the category's icon becomes cat_5_new, and its list is stored.
        assertEquals(R.drawable.cat_5_new, shadowOf(((ImageView) dialog.findViewById(R.id.img_s_5)).getDrawable()).getCreatedFromResId());
        assertEquals(expected.size(), DAO.getEmoji_5(editor).size());
        assertTrue(DAO.getEmoji_5(editor).containsAll(expected));

        ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Dialog offline = openStickers();
        // Offline, the stored category keeps its icon, and a tap fills the grid from the stored
        // list.
        assertEquals(R.drawable.cat_5_new, shadowOf(((ImageView) offline.findViewById(R.id.img_s_5)).getDrawable()).getCreatedFromResId());
        offline.findViewById(R.id.ryemoj5).performClick();
        assertEquals(expected.size(), grid(offline).getCount());

        offline.findViewById(R.id.ryemoj6).performClick();
        // A category never fetched shows a toast offline and leaves the grid as it was.
        assertEquals("Required Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(expected.size(), grid(offline).getCount());
    }

    @Test
    public void textBecomesASticker() throws Exception {
        editor.findViewById(R.id.iv_overlay).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // Built from the editor's request intent, as the system would start it.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();

        // Done with empty text stays open and shows a toast.
        text.findViewById(R.id.btn_done).performClick();
        assertFalse(text.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());

        ((EditText) text.findViewById(R.id.et_text)).setText("Shimmer");
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        // The result names a PNG of the drawn text; a single word comes out wider than tall.
        Bitmap drawn = BitmapFactory.decodeFile(result.getStringExtra(ChangeConstants.text_path));
        assertTrue(drawn.getWidth() > drawn.getHeight());

        // Feeding the result back to the editor adds one sticker.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(1, layer.getChildCount());
    }

    @Test
    public void textBackReturnsNothing() {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        // Back finishes with a cancel and no data.
        text.findViewById(R.id.btn_back).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        assertNull(shadowOf(text).getResultIntent());
    }
}
