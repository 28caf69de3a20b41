/*
 * Robolectric tests for the shimmer overlay screen, run against an 80×60 crop whose mask keeps
 * only the right half (x ≥ 40) and a texture list taken from the server's "Shimmer" messages. Each
 * test opens Effect_Overlay after both statics are filled, because the activity reads them while
 * it is being created. Helpers read the bitmap an ImageView shows and tap a thumbnail in the
 * horizontal strip, idling the main looper so the redraw has run before any assertion. The tests
 * cover the first texture on the cut-out, thumbnail and mode switching, opacity, proportional
 * scaling in the blend mode, and the done button's snapshot and hand-off to the editor.
 */
package com.altatix.shimmerphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.altatix.shimmerphotoeditor.Activity.EyeLenceImageEditingActivity;
import com.altatix.shimmerphotoeditor.Activity.newShimmer.After_Crop;
import com.altatix.shimmerphotoeditor.Activity.newShimmer.Effect_Overlay;
import com.altatix.shimmerphotoeditor.Glob.Globles;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONShimmerEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class EffectOverlayTest extends AppTest {
    /**
     * Colours the served textures are expected to show, in the order the tests tap them: thumbnail
     * 0, 1 and 2.
     */
    private static final int GOLD = 0xFFFFD700, MAGENTA = 0xFFE040FB, CYAN = 0xFF00E5FF;

    private Effect_Overlay effect;

    @Before
    public void openEffect() throws Exception {
        // Must be set before the activity is built; three entries here give the three thumbnails
        // asserted below.
        ParseJSONShimmerEffect.shimmer_effect = server.messages("Shimmer", "api.example").toArray(new String[0]);
        // The crop, and its cut-out: the right half kept.
        After_Crop.croppedBitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // The mask is transparent for x < 40 and opaque from 40 on, so (55, 30) lies in the kept
        // half and (25, 30) in the cut-away half.
        After_Crop.maskBitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                After_Crop.croppedBitmap.setPixel(x, y, x < 40 ? Color.RED : Color.BLUE);
                After_Crop.maskBitmap.setPixel(x, y, x < 40 ? Color.TRANSPARENT : Color.BLUE);
            }
        }
        // setup() runs create, start and resume; the idle afterwards lets work posted during them
        // finish.
        effect = Robolectric.buildActivity(Effect_Overlay.class).setup().get();
        idleMain();
    }

    private static Bitmap shown(Activity activity, int id) {
        // Assumes the view holds a BitmapDrawable; with no drawable the cast fails.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private void tapThumbnail(int index) {
        // Each strip child is a ViewGroup, and the click is sent to its first child.
        LinearLayout strip = (LinearLayout) effect.findViewById(R.id.effect_overlay_hori_linear);
        ((ViewGroup) strip.getChildAt(index)).getChildAt(0).performClick();
        idleMain();
    }

    @Test
    public void opensWithThumbnailsAndTheFirstTextureOnTheCutOut() {
        assertEquals(3, ((LinearLayout) effect.findViewById(R.id.effect_overlay_hori_linear)).getChildCount());
        Bitmap layer = shown(effect, R.id.effect_overlay_image);
        // The first texture fills the kept half, and the cut-away half stays fully transparent.
        assertColor(GOLD, layer.getPixel(55, 30));
        assertEquals(0, Color.alpha(layer.getPixel(25, 30)));
        // The layer's image alpha follows the seek bar's progress from the start.
        assertEquals(((SeekBar) effect.findViewById(R.id.effect_overlay_seek)).getProgress(),
                ((ImageView) effect.findViewById(R.id.effect_overlay_image)).getImageAlpha());

        // Nothing fetched: the screen opens empty.
        ParseJSONShimmerEffect.shimmer_effect = new String[0];
        // With an empty list the screen must still open: no thumbnails and no drawable.
        Effect_Overlay empty = Robolectric.buildActivity(Effect_Overlay.class).setup().get();
        assertEquals(0, ((LinearLayout) empty.findViewById(R.id.effect_overlay_hori_linear)).getChildCount());
        assertNull(((ImageView) empty.findViewById(R.id.effect_overlay_image)).getDrawable());
    }

    @Test
    public void thumbnailsModesAndOpacity() {
        tapThumbnail(1);
        assertColor(MAGENTA, shown(effect, R.id.effect_overlay_image).getPixel(55, 30));

        // ll_2 switches to the blend mode, where the tapped texture lands on effect_original_image
        // instead.
        effect.findViewById(R.id.ll_2).performClick();
        tapThumbnail(2);
        Bitmap blended = shown(effect, R.id.effect_original_image);
        assertColor(CYAN, blended.getPixel(55, 30));
        assertNotEquals(CYAN, shown(effect, R.id.effect_overlay_image).getPixel(55, 30) | 0x0F0F0F);

        // ll_1 returns to the overlay mode, so thumbnail 0 shows on the overlay layer again.
        effect.findViewById(R.id.ll_1).performClick();
        tapThumbnail(0);
        assertColor(GOLD, shown(effect, R.id.effect_overlay_image).getPixel(55, 30));

        ((SeekBar) effect.findViewById(R.id.effect_overlay_seek)).setProgress(100);
        // Progress is carried straight into image alpha: 100 gives 100.
        assertEquals(100, ((ImageView) effect.findViewById(R.id.effect_overlay_image)).getImageAlpha());
    }

    @Test
    public void blendCopiesKeepThePhotosProportions() throws Exception {
        // Gold above row 35, cyan below: copies scaled alike in width and height keep row 25 gold.
        Bitmap texture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // A texture the size of the photo: cyan throughout, then gold over rows 0 to 34. Scaled
        // equally in both directions it keeps row 25 inside the gold band; squeezed more in height
        // it could drop into cyan.
        texture.eraseColor(CYAN);
        Canvas top = new Canvas(texture);
        top.clipRect(0, 0, 80, 35);
        top.drawColor(GOLD);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        texture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Replacing entry 0 makes thumbnail 0 decode this PNG on its next tap.
        ParseJSONShimmerEffect.shimmer_effect[0] = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        effect.findViewById(R.id.ll_2).performClick();
        tapThumbnail(0);
        assertColor(GOLD, shown(effect, R.id.effect_original_image).getPixel(60, 25));
    }

    @Test
    public void doneTrimsAndOpensTheEditorWhichClosesItOnOk() throws Exception {
        // The threads the layers are drawn on.
        Set<Thread> drawnOn = ConcurrentHashMap.newKeySet();
        ((ViewGroup) effect.findViewById(R.id.effect_overlay_image_layout)).addView(new View(effect) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
            }
        }, new ViewGroup.LayoutParams(-1, -1));
        idleMain();
        effect.findViewById(R.id.effect_overlay_done).performClick();
        ShadowActivity shadow = shadowOf(effect);
        // The editor may be started after the click returns, so the test waits for it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        assertEquals(EyeLenceImageEditingActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The snapshot of both layers, trimmed to what it shows: the photo, the effect on its kept part.
        Bitmap snapshot = Globles.gallery_Image_Bitamp;
        // The snapshot keeps the crop's 80×60 size: red photo on the left, a gold-leaning mix over
        // the blue on the right.
        assertEquals(80, snapshot.getWidth());
        assertEquals(60, snapshot.getHeight());
        assertColor(Color.RED, snapshot.getPixel(5, 30));
        assertTrue(Color.red(snapshot.getPixel(55, 30)) > 150 && Color.blue(snapshot.getPixel(55, 30)) < 100);

        // Every draw of the layers happened on the test's own thread only.
        assertEquals(Set.of(Thread.currentThread()), drawnOn);

        // An OK from the editor finishes this screen.
        shadow.receiveResult(editor.intent, Activity.RESULT_OK, null);
        assertTrue(effect.isFinishing());
    }
}
