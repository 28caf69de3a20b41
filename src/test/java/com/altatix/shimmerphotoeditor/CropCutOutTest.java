/*
 * Drives the cut-out screen, After_Crop, on a 120-pixel square of three vertical bands: red on the
 * left, dark red in the middle, blue on the right. Before every test After_Crop is opened with
 * that image and its canvas view is found. Tests then send strokes, taps and button clicks and
 * read the result from the canvas's final bitmap at points inside known bands. Erase, restore,
 * undo, redo, auto fill, lasso and done are each checked by their effect on those pixels, and the
 * first test also walks the crop screen and its one-time hint.
 */
package com.altatix.shimmerphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.altatix.shimmerphotoeditor.Activity.CropActivity;
import com.altatix.shimmerphotoeditor.Activity.TapMoveActivity;
import com.altatix.shimmerphotoeditor.Activity.newShimmer.After_Crop;
import com.altatix.shimmerphotoeditor.Activity.newShimmer.CanvasView;
import com.altatix.shimmerphotoeditor.Activity.newShimmer.Effect_Overlay;
import com.altatix.shimmerphotoeditor.Glob.Globles;
import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CropCutOutTest extends AppTest {
    /**
     * Dark red differs from red only in its red channel, by 55, which the threshold test relies
     * on.
     */
    private static final int RED = Color.RED, DARK_RED = Color.rgb(200, 0, 0), BLUE = Color.BLUE;

    private After_Crop afterCrop;
    private CanvasView canvas;
    private int width, height;

    @Before
    public void openCutOut() throws Exception {
        // Set before the activity is built, as CropActivity leaves it after a crop (the first test
        // checks that).
        CropActivity.croppedImage = bands(120, 120, RED, DARK_RED, BLUE);
        afterCrop = Robolectric.buildActivity(After_Crop.class).setup().get();
        // The canvas is added to rl_work after creation, so the test waits until that container
        // has a child.
        waitFor(() -> afterCrop.findViewById(R.id.rl_work) != null && ((android.view.ViewGroup) afterCrop.findViewById(R.id.rl_work)).getChildCount() > 0);
        canvas = (CanvasView) ((android.view.ViewGroup) afterCrop.findViewById(R.id.rl_work)).getChildAt(0);
        // Idling lets layout finish so the canvas has its real width and height.
        idleMain();
        width = canvas.getWidth();
        height = canvas.getHeight();
    }

    private int pixel(float x, float y) {
        // Reads the final bitmap in view coordinates, so it relies on that bitmap being the
        // canvas's size in pixels.
        return canvas.getFinalBitmap().getPixel((int) x, (int) y);
    }

    /**
     * Cleared: the brush's soft edge may leave a trace of alpha.
     */
    private static void assertCleared(int pixel) {
        assertTrue("alpha " + Color.alpha(pixel), Color.alpha(pixel) < 16);
    }

    /**
     * Restored: one pass of the brush's soft edge may leave a trace of transparency.
     */
    private static void assertRestored(int color, int pixel) {
        assertTrue("alpha " + Color.alpha(pixel), Color.alpha(pixel) > 239);
        // Alpha is forced to FF before comparing because assertColor requires equal alpha, which
        // the previous line has already bounded.
        assertColor(color, pixel | 0xFF000000);
    }

    private void click(int id) {
        afterCrop.findViewById(id).performClick();
        idleMain();
    }

    private void stroke(float y) {
        // Runs from 5% to 95% of the width, so one stroke crosses all three bands.
        drag(canvas, width * 0.05f, y, width * 0.95f, y);
    }

    @Test
    public void cropOpensHintOnceThenCutOut() throws Exception {
        Globles.gallery_Image_Bitamp = bands(200, 100, RED, BLUE);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        idleMain();
        crop.findViewById(R.id.img_right).performClick();
        Intent hint = shadowOf(crop).getNextStartedActivity();
        // The first time, confirming the crop opens the hint screen rather than the cut-out.
        assertEquals(TapMoveActivity.class.getName(), hint.getComponent().getClassName());
        RectF window = ((CropImageView) crop.findViewById(R.id.cropImageView)).getActualCropRect();
        // The stored crop must equal the gallery image cut at the crop window's integer bounds.
        Bitmap expected = Bitmap.createBitmap(Globles.gallery_Image_Bitamp, (int) window.left, (int) window.top, (int) window.width(), (int) window.height());
        assertTrue(expected.sameAs(CropActivity.croppedImage));

        TapMoveActivity tap = Robolectric.buildActivity(TapMoveActivity.class, hint).setup().get();
        tap.findViewById(R.id.img_tab_move).performClick();
        // Dismissing the hint stores "No" as the tap flag and moves on to the cut-out.
        assertEquals("No", DAO.getTap(RuntimeEnvironment.getApplication()));
        assertEquals(After_Crop.class.getName(), shadowOf(tap).getNextStartedActivity().getComponent().getClassName());

        // With the flag stored, a new crop goes straight to After_Crop without the hint.
        CropActivity again = Robolectric.buildActivity(CropActivity.class).setup().get();
        idleMain();
        again.findViewById(R.id.img_right).performClick();
        assertEquals(After_Crop.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eraseUndoRedoAndRestore() {
        // Undo starts disabled because there is no stroke yet.
        assertFalse(afterCrop.findViewById(R.id.ll_undo).isEnabled());
        stroke(height / 4f);
        assertCleared(pixel(width / 2f, height / 4f));
        // Only the stroke's line changes: the lower right, in the blue band, keeps its exact
        // colour.
        assertEquals(BLUE, pixel(width * 0.9f, height * 0.75f));
        assertTrue(afterCrop.findViewById(R.id.ll_undo).isEnabled());

        click(R.id.ll_undo);
        // Undo restores the exact original pixel and, after one stroke, leaves nothing more to
        // undo.
        assertEquals(DARK_RED, pixel(width / 2f, height / 4f));
        assertTrue(afterCrop.findViewById(R.id.ll_redo).isEnabled());
        assertFalse(afterCrop.findViewById(R.id.ll_undo).isEnabled());
        click(R.id.ll_redo);
        assertCleared(pixel(width / 2f, height / 4f));

        click(R.id.btn_restore);
        // The same line in restore mode paints the original image back.
        stroke(height / 4f);
        assertRestored(DARK_RED, pixel(width / 2f, height / 4f));
    }

    @Test
    public void aStrokeStaysAsItWasAtLiftAfterTheNextStroke() {
        ((SeekBar) afterCrop.findViewById(R.id.sb_brush)).setProgress(26);
        stroke(height / 2f);
        click(R.id.btn_restore);
        stroke(height / 2f);
        // Alpha where the restore stroke lifted, before anything else is drawn.
        int atLift = Color.alpha(pixel(width / 2f, height / 2f));
        click(R.id.btn_erase);
        stroke(height * 0.1f);
        // An erase stroke elsewhere may move that alpha by at most 3, so a finished stroke is not
        // redrawn differently by the next one.
        assertEquals(atLift, Color.alpha(pixel(width / 2f, height / 2f)), 3);
    }

    /**
     * The auto tool tapped on the left band, and its fill finished.
     */
    private void autoPickLeftBand() throws Exception {
        click(R.id.btn_auto);
        touch(canvas, MotionEvent.ACTION_DOWN, width / 6f, height / 2f);
        touch(canvas, MotionEvent.ACTION_UP, width / 6f, height / 2f);
        // Polls until pd on the canvas is null, which marks the end of the fill here.
        waitFor(() -> canvas.pd == null);
    }

    @Test
    public void autoClearsTheTappedColourAndThresholdRedoesIt() throws Exception {
        autoPickLeftBand();
        // The tapped band becomes fully transparent, exactly 0, while the other bands keep their
        // colours.
        assertEquals(0, pixel(width / 6f, height / 2f));
        assertEquals(DARK_RED, pixel(width / 2f, height / 2f));
        assertEquals(BLUE, pixel(width * 5 / 6f, height / 2f));

        ((SeekBar) afterCrop.findViewById(R.id.sb_threshold)).setProgress(80);
        // Raising the threshold reruns the fill in the background, hence the wait. The dark red
        // band, 55 away from red in one channel, now goes too, while blue stays.
        waitFor(() -> pixel(width / 2f, height / 2f) == 0);
        assertEquals(0, pixel(width / 6f, height / 2f));
        assertEquals(BLUE, pixel(width * 5 / 6f, height / 2f));
    }

    @Test
    public void eraseAfterAutoKeepsTheAutoCut() throws Exception {
        autoPickLeftBand();
        // The screen draws the fill's result before the next touch.
        frame(canvas);
        click(R.id.btn_erase);
        stroke(height / 4f);
        assertCleared(pixel(width / 2f, height / 4f));
        // The auto cut in the lower left survives the erase stroke, and the lower middle, touched
        // by neither, stays dark red.
        assertEquals(0, pixel(width / 6f, height * 0.75f));
        assertEquals(DARK_RED, pixel(width / 2f, height * 0.75f));
    }

    @Test
    public void restoreBringsBackOnlyItsOwnPath() {
        stroke(height * 0.15f);
        // Two erase strokes are made, at 15% and 85% of the height, and then a restore stroke is
        // made on the first only.
        stroke(height * 0.85f);
        click(R.id.btn_restore);
        stroke(height * 0.15f);
        assertRestored(DARK_RED, pixel(width / 2f, height * 0.15f));
        // The second erased line stays cleared, so restore does not undo other strokes.
        assertCleared(pixel(width / 2f, height * 0.85f));
    }

    private void lasso() {
        click(R.id.btn_lasso);
        float left = width * 0.3f, top = height * 0.3f, right = width * 0.7f, bottom = height * 0.7f;
        // Traces the square from 30% to 70% on both axes; the last move returns to the lower left
        // corner so the path closes.
        touch(canvas, MotionEvent.ACTION_DOWN, left, top);
        touch(canvas, MotionEvent.ACTION_MOVE, right, top);
        touch(canvas, MotionEvent.ACTION_MOVE, right, bottom);
        touch(canvas, MotionEvent.ACTION_MOVE, left, bottom);
        touch(canvas, MotionEvent.ACTION_UP, left, bottom);
        idleMain();
        // A closed lasso shows the inside/outside choice bar.
        assertEquals(View.VISIBLE, afterCrop.findViewById(R.id.ll_lasso).getVisibility());
    }

    @Test
    public void lassoCutsInsideOrKeepsOnlyInside() {
        lasso();
        click(R.id.btn_inside);
        // Inside clears the centre of the square, and the top-left corner outside it keeps its
        // red.
        assertEquals(0, Color.alpha(pixel(width / 2f, height / 2f)));
        assertEquals(RED, pixel(width * 0.1f, height * 0.1f));

        click(R.id.btn_outside);
        // Outside after inside brings the centre back and clears the corner, so a second choice
        // replaces the first instead of adding to it.
        assertEquals(DARK_RED, pixel(width / 2f, height / 2f));
        assertEquals(0, Color.alpha(pixel(width * 0.1f, height * 0.1f)));
    }

    @Test
    public void lassoChoiceWithoutALassoOnlyWarns() {
        Bitmap before = canvas.getFinalBitmap();
        click(R.id.btn_inside);
        // Without a path, the choice shows the warn_draw_path toast and leaves the pixels as they
        // were.
        assertEquals(afterCrop.getString(R.string.warn_draw_path), ShadowToast.getTextOfLatestToast());
        assertTrue(before.sameAs(canvas.getFinalBitmap()));
    }

    @Test
    public void doneHandsCropAndMaskToEffect() {
        stroke(height / 4f);
        click(R.id.btn_done);
        assertEquals(Effect_Overlay.class.getName(), shadowOf(afterCrop).getNextStartedActivity().getComponent().getClassName());
        // The cut-out handed on has the canvas's width, and the mask matches it in both width and
        // height.
        assertEquals(width, After_Crop.croppedBitmap.getWidth());
        assertEquals(After_Crop.croppedBitmap.getWidth(), After_Crop.maskBitmap.getWidth());
        assertEquals(After_Crop.croppedBitmap.getHeight(), After_Crop.maskBitmap.getHeight());
        // The erased line shows up as cleared in the mask.
        assertCleared(After_Crop.maskBitmap.getPixel(width / 2, height / 4));
        // getNextStartedActivity removed the intent it returned, so null here means done started
        // only one activity.
        assertNull(shadowOf(afterCrop).getNextStartedActivity());
    }
}
