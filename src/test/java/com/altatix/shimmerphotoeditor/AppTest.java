package com.altatix.shimmerphotoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
        server = new StubContentServer(Integer.getInteger("stub.port"), new File(System.getProperty("stub.content")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void idleMain() {
        ShadowLooper.idleMainLooper();
    }
}
