/*
 * Runs the app's launch path under Robolectric in one JUnit test. It starts the stub content
 * server, builds the launcher activity from the manifest's launch intent, and pumps the main
 * looper until the shimmer textures and the four sticker lists are filled in or twenty seconds
 * pass. It then advances the clock so the splash starts its next activity, which is built in turn.
 * Each activity reached is drawn into a PNG by screenshot, which needs the activity already set up
 * so its window has a size.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.altatix.shimmerphotoeditor.store_token.ParseJSONShimmerEffect;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker1;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker2;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker3;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubserver.StubContentServer;

/**
 * Starts the app in its host here, Robolectric: the stub content server comes up, the manifest's
 * launcher activity starts, the splash fetches its lists and hands over, and each screen reached is
 * saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The port and the content directory come from the system properties stub.port and
        // stub.content.
        StubContentServer server = new StubContentServer(Integer.getInteger("stub.port"), new File(System.getProperty("stub.content")));
        try {
            // The launch intent carries the explicit component of the manifest's launcher
            // activity, which launcherClass turns into a class.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // setup() drives the activity through create, start and resume, so its views exist and
            // are laid out before the screenshot.
            Activity splash = Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
            screenshot(splash, 1);
            // The loop idles the paused main looper so callbacks posted to the main thread run,
            // and sleeps so background work can go on. It ends at the deadline without failing.
            long end = System.currentTimeMillis() + 20000;
            while (!fetched() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("Fetched " + ParseJSONShimmerEffect.shimmer_effect.length + " shimmer textures and sticker lists of "
                    + ParseJSONSticker1.emoji1.length + ", " + ParseJSONSticker2.emoji2.length + ", "
                    + ParseJSONSticker3.emoji3.length + " and " + ParseJSONSticker4.emoji4.length);
            // Moves the main looper's clock seven seconds ahead, so messages the splash posted
            // with a delay up to that run now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            // Robolectric records the started intent but does not launch it, so the next activity
            // is built here from that intent.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity start = Robolectric.buildActivity(launcherClass(next), next).setup().get();
            screenshot(start, 2);
        } finally {
            // The server is stopped even when a step above throws.
            server.stop();
        }
    }

    private static boolean fetched() {
        // Only the shimmer list must be non-empty; a sticker list counts as fetched once it is
        // non-null, even if empty.
        return ParseJSONShimmerEffect.shimmer_effect.length > 0 && ParseJSONSticker1.emoji1 != null
                && ParseJSONSticker2.emoji2 != null && ParseJSONSticker3.emoji3 != null && ParseJSONSticker4.emoji4 != null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void screenshot(Activity activity, int step) throws Exception {
        // Runs pending main-thread work, such as layout, before the view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the decor view's width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The step number leads the name, so the files sort in the order the screens were reached.
        File file = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + ": wrote " + file.getAbsolutePath());
    }
}
