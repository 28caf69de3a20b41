/*
 * Shared base for Robolectric tests. It starts one stub content server per test class and gives
 * helpers to run the main looper, compare colours with a tolerance, send touches and drags, draw a
 * view to a bitmap and build banded test images. Tests set static inputs, build an activity, then
 * use touch, drag and frame to act on it and read its pixels back.
 */
package com.altatix.shimmerphotoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.StubContentServer;

/**
 * What the tests share: the stub content server the JVM's http proxy settings point at, and a
 * wait that lets the main looper run while background work (Volley, AsyncTask, image loading)
 * finishes.
 */
public abstract class AppTest {
    protected static StubContentServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // The port and content folder come from the stub.port and stub.content system properties.
        server = new StubContentServer(Integer.getInteger("stub.port"), new File(System.getProperty("stub.content")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 seconds. Each pass first runs the main looper's queued work, so
        // results posted back by background work can land before the check.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Past the deadline the test fails with "timed out"; otherwise it polls again after 20
            // ms.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void idleMain() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Colours that match but for rounding in decoding and blending.
     */
    protected static void assertColor(int expected, int actual) {
        // Alpha must match exactly, while blue, green and red (shifts 0, 8 and 16) may each differ
        // by up to 8. So FFFF0000 against FFF80500 passes, with red off by 7 and green by 5.
        boolean near = Color.alpha(expected) == Color.alpha(actual);
        for (int shift = 0; shift < 24; shift += 8) {
            near &= Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF)) <= 8;
        }
        assertTrue(String.format("expected %08X but was %08X", expected, actual), near);
    }

    /**
     * One finger's event, as the window hands it to the view.
     */
    protected static void touch(View view, int action, float x, float y) {
        // Down time and meta state are 0. The event goes through dispatchTouchEvent, so listeners
        // and children see it as coming from the window, and it is recycled afterwards.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A drag from one point to another in a few steps, with a frame drawn after each touch event
     * as on a screen.
     */
    protected static void drag(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        frame(view);
        // Moves land at quarter steps, for example from x 10 to 50 at 20, 30, 40 and 50, so the
        // last move already sits on the end point.
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
            frame(view);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2);
        frame(view);
    }

    /**
     * Draws the view as a frame on screen would, and returns what it shows.
     */
    protected static Bitmap frame(View view) {
        // The view must be laid out with a non-zero size, since createBitmap rejects a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A bitmap of vertical bands of the given colours, equally wide.
     */
    protected static Bitmap bands(int width, int height, int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The band index is x * colours / width in integer maths: 120 wide with three
                // colours gives columns 0-39, 40-79 and 80-119.
                bitmap.setPixel(x, y, colors[x * colors.length / width]);
            }
        }
        return bitmap;
    }
}
