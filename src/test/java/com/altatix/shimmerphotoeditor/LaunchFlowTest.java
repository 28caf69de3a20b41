package com.altatix.shimmerphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.altatix.shimmerphotoeditor.Activity.StartActivity;
import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONShimmerEffect;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker1;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker2;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker3;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest extends AppTest {

    private static String[] expected(String name) throws Exception {
        return server.messages(name, "api.example").toArray(new String[0]);
    }

    @Test
    public void onlineLaunchFetchesStoresAndOpensStart() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> ParseJSONSticker4.emoji4 != null && ParseJSONSticker3.emoji3 != null
                && ParseJSONSticker2.emoji2 != null && ParseJSONSticker1.emoji1 != null
                && ParseJSONShimmerEffect.shimmer_effect.length > 0);

        assertArrayEquals(expected("Shimmer"), ParseJSONShimmerEffect.shimmer_effect);
        assertArrayEquals(expected("emoji1"), ParseJSONSticker1.emoji1);
        assertArrayEquals(expected("emoji2"), ParseJSONSticker2.emoji2);
        assertArrayEquals(expected("emoji3"), ParseJSONSticker3.emoji3);
        assertArrayEquals(expected("emoji4"), ParseJSONSticker4.emoji4);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Offline", DAO.getValue(context));
        assertEquals(new HashSet<>(List.of(expected("Shimmer"))), new HashSet<>(DAO.getShimmerEffectImage(context)));
        assertEquals(new HashSet<>(List.of(expected("emoji4"))), new HashSet<>(DAO.getEmoji_4(context)));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }
}
