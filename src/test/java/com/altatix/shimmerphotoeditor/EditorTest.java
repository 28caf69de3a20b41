/*
 * Exercises the photo editor's filter strip, whether a drag moves the photo or the frame, and the
 * back confirmation. Filter checks tap the HListView strip, wait for the displayed bitmap to
 * become a new object, and compare band pixels with the expected colours. tinted works out the
 * expected colour from each filter's thumbnail. Pixel (10,10) lies in the red band, (60,45) in
 * green and (110,80) in blue.
 */
package com.altatix.shimmerphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.altatix.shimmerphotoeditor.hlistview.widget.HListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest extends EditorHarness {
    /**
     * A colour moved halfway toward the tint of filter n's thumbnail.
     */
    private int tinted(int n, int colour) {
        // The tint is the thumbnail's pixel at (24,24), and each channel is then averaged in
        // integer maths; for example, red (255,0,0) with a tint of (100,50,0) gives (177,25,0).
        int tint = BitmapFactory.decodeResource(editor.getResources(), editor.getResources().getIdentifier("filter_" + n, "drawable", editor.getPackageName())).getPixel(24, 24);
        return Color.rgb((Color.red(colour) + Color.red(tint)) / 2, (Color.green(colour) + Color.green(tint)) / 2, (Color.blue(colour) + Color.blue(tint)) / 2);
    }

    private void tapStripAt(HListView strip, float x) {
        // Down and up at one x with no move stays below the touch slop, so the strip treats it as
        // a tap; x is in the strip's view coordinates.
        touch(strip, MotionEvent.ACTION_DOWN, x, strip.getHeight() / 2f);
        touch(strip, MotionEvent.ACTION_UP, x, strip.getHeight() / 2f);
    }

    @Test
    public void filtersMapThePhotoThroughTheirLookup() throws Exception {
        assertSame(photo, shownPhoto());
        editor.findViewById(R.id.imgGpuEffct).performClick();
        idleMain();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effects_hor).getVisibility());
        HListView strip = (HListView) editor.findViewById(R.id.effects_layout);
        // The strip fills in the background, so the test waits for all 21 filter items.
        waitFor(() -> strip.getChildCount() == 21);
        // The second view is at index 3 and is matched with filter_3 below.
        View first = strip.getChildAt(0), third = strip.getChildAt(3);

        // Index 0 yields a new bitmap whose colours stay within the tolerance of the photo.
        tapStripAt(strip, first.getLeft() + first.getWidth() / 2f);
        waitFor(() -> shownPhoto() != photo);
        assertColor(Color.RED, shownPhoto().getPixel(10, 10));
        assertColor(Color.BLUE, shownPhoto().getPixel(110, 80));

        Bitmap unfiltered = shownPhoto();
        tapStripAt(strip, third.getLeft() + third.getWidth() / 2f);
        waitFor(() -> shownPhoto() != unfiltered);
        assertColor(tinted(3, Color.RED), shownPhoto().getPixel(10, 10));
        assertColor(tinted(3, Color.BLUE), shownPhoto().getPixel(110, 80));
        // The two pixels stay distinct, so the filter does not flatten everything to the tint.
        assertNotEquals(shownPhoto().getPixel(10, 10), shownPhoto().getPixel(110, 80));

        // A drag scrolls the strip sideways, so the last filter comes into reach.
        View last = strip.getChildAt(20);
        // Three full-width right-to-left drags exceed the content's extra width, so the scroll
        // ends clamped at its maximum.
        for (int i = 0; i < 3; i++) {
            drag(strip, strip.getWidth() - 10, strip.getHeight() / 2f, 10, strip.getHeight() / 2f);
        }
        // The maximum is the content width less the strip width, and the last child's right edge
        // is the content width.
        assertEquals(last.getRight() - strip.getWidth(), strip.getScrollX());
        Bitmap before = shownPhoto();
        // Subtracting the scroll turns the last child's content x back into the view x the tap
        // needs.
        tapStripAt(strip, last.getLeft() + last.getWidth() / 2f - strip.getScrollX());
        waitFor(() -> shownPhoto() != before);
        assertColor(tinted(20, Color.GREEN), shownPhoto().getPixel(60, 45));
    }

    @Test
    public void lockDecidesWhetherADragMovesThePhoto() {
        View image = editor.findViewById(R.id.iv_img);
        dragOnScreen(image, 40, 20);
        // Before the lock is clicked, a drag over the photo leaves it in place.
        assertEquals(0f, image.getTranslationX(), 0.01f);

        editor.findViewById(R.id.img_lock).performClick();
        dragOnScreen(image, 40, 20);
        // After one click, the photo follows the drag by its full 40 by 20 pixels.
        assertEquals(40f, image.getTranslationX(), 0.5f);
        assertEquals(20f, image.getTranslationY(), 0.5f);

        editor.findViewById(R.id.img_lock).performClick();
        dragOnScreen(image, 40, 20);
        // A second click stops it again: the translation stays at 40 instead of 80.
        assertEquals(40f, image.getTranslationX(), 0.5f);

        ImageView frame = (ImageView) editor.findViewById(R.id.iv_frm);
        // The frame view gets a 60-pixel white image, and a drag on it then moves it by -30 and
        // 10.
        frame.setImageBitmap(bands(60, 60, Color.WHITE));
        idleMain();
        dragOnScreen(frame, -30, 10);
        assertEquals(-30f, frame.getTranslationX(), 0.5f);
        assertEquals(10f, frame.getTranslationY(), 0.5f);
    }

    @Test
    public void backAsksFirst() {
        editor.findViewById(R.id.ivBack).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog without finishing the editor.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMain();
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.ivBack).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each back press builds a new dialog rather than reshowing the old one.
        assertNotEquals(dialog, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMain();
        // The positive button finishes the editor.
        assertTrue(editor.isFinishing());
    }
}
