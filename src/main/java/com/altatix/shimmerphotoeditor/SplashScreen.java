/*
 * Shows a full-screen splash for a fixed delay and meanwhile loads one shimmer-effect list and
 * four sticker image lists into static arrays of the parser classes. When the device is online,
 * five Volley string requests share one lazily created queue, and each successful response goes to
 * its parser's parseJSON; failures are ignored and leave the arrays as they were. When offline,
 * the lists DAO returns are copied into those arrays instead. After the delay a posted Runnable
 * opens StartActivity and finishes this screen, whether or not the requests have completed, and
 * onDestroy cancels that Runnable and stops the queue.
 */
package com.altatix.shimmerphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.altatix.shimmerphotoeditor.Activity.StartActivity;
import com.altatix.shimmerphotoeditor.Glob.Globles;
import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.sqlite.DBHandler;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONShimmerEffect;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker1;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker2;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker3;
import com.altatix.shimmerphotoeditor.store_token.ParseJSONSticker4;

import java.util.List;

public class SplashScreen extends AppCompatActivity {

    /**
     * Public static handler, replaced with a new instance on every onCreate.
     */
    public static DBHandler db;
    /**
     * The application context, which the parsers store their lists with, also after this screen
     * has closed.
     */
    public static Context appContext;
    /**
     * Delay in milliseconds before StartActivity opens; it does not wait for the fetches below,
     * which run alongside it.
     */
    private static int SPLASH_TIME_OUT = 7000;
    private final Handler handler = new Handler();
    /**
     * One queue serves the five fetches, and it is stopped when this screen is destroyed.
     */
    private RequestQueue requestQueue;


    /**
     * Endpoints for the four sticker sets and the shimmer effects; each response body goes to the
     * matching ParseJSON class.
     */
    private static String Emoji_1 = "http://api.example/admin_api/api%20sitker/emoji1/api/api.php";
    private static String Emoji_2 = "http://api.example/admin_api/api%20sitker/emoji2/api/api.php";
    private static String ShimmerEffect = "http://api.example/admin_api/api%20sitker/Shimmer/api_Shimmer/api.php";
    private static String Emoji3 = "http://api.example/admin_api/api%20sitker/emoji3/api/api.php";
    private static String Emoji4 = "http://api.example/admin_api/api%20sitker/emoji4/api/api.php";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Relaxes the main thread's StrictMode policy so disk and network calls on it are not
        // flagged; this is skipped on Gingerbread and earlier.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Set before any request is queued, so both are ready by the time a response is parsed.
        db = new DBHandler(this);
        appContext = getApplicationContext();

        // Posted to the main looper and run once, unless this screen is destroyed first (Back,
        // rotation). finish() removes the splash screen so Back does not return to it.
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashScreen.this, StartActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);

        // The five requests run concurrently and can finish in any order, and Volley delivers each
        // response on the main thread. If one send throws, the sends after it in this block are
        // not queued.
        if (Globles.isOnline(getApplicationContext())) {
            try {
                sendRequestShimmerEffect();
                sendRequest_Emoji_1();
                sendRequest_Emoji_2();
                sendRequest_Emoji_3();
                sendRequest_Emoji_4();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The stored value decides whether lists are restored: if it is null or anything other
            // than "Offline", nothing is copied and the arrays keep whatever they already held.
            String str_value = DAO.getValue(getApplicationContext());
            if (str_value != null) {
                try {
                    // Offline: restore the image lists saved from the last online run
                    if (str_value.equals("Offline")) {

                        List<String> list = DAO.getShimmerEffectImage(getApplicationContext());
                        // Each array is sized to its stored list, so an empty list gives a
                        // zero-length array, and three saved entries give length 3 with indices 0
                        // to 2. The shimmer entries are also appended to the shimmer list, which
                        // is not cleared here first.
                        ParseJSONShimmerEffect.shimmer_effect = new String[list.size()];
                        for (int h = 0; h < list.size(); h++) {
                            ParseJSONShimmerEffect.shimmer_effect[h] = list.get(h);
                            ParseJSONShimmerEffect.shimmer.add(list.get(h));
                        }

                        List<String> listEmoji_1 = DAO.getEmoji_1(getApplicationContext());
                        ParseJSONSticker1.emoji1 = new String[listEmoji_1.size()];
                        for (int h = 0; h < listEmoji_1.size(); h++) {
                            ParseJSONSticker1.emoji1[h] = listEmoji_1.get(h);
                        }

                        List<String> listEmoji_2 = DAO.getEmoji_2(getApplicationContext());
                        ParseJSONSticker2.emoji2 = new String[listEmoji_2.size()];
                        for (int h = 0; h < listEmoji_2.size(); h++) {
                            ParseJSONSticker2.emoji2[h] = listEmoji_2.get(h);
                        }

                        List<String> listEmoji_3 = DAO.getEmoji_3(getApplicationContext());
                        ParseJSONSticker3.emoji3 = new String[listEmoji_3.size()];
                        for (int h = 0; h < listEmoji_3.size(); h++) {
                            ParseJSONSticker3.emoji3[h] = listEmoji_3.get(h);
                        }

                        List<String> listEmoji_4 = DAO.getEmoji_4(getApplicationContext());
                        ParseJSONSticker4.emoji4 = new String[listEmoji_4.size()];
                        for (int h = 0; h < listEmoji_4.size(); h++) {
                            ParseJSONSticker4.emoji4[h] = listEmoji_4.get(h);
                        }

                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void sendRequest_Emoji_3() {


        StringRequest stringRequest = new StringRequest(Emoji3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        showJSON_Emoji_3(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // Whichever send runs first creates the queue and the rest reuse it, so onDestroy has a
        // single queue to stop.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    public void sendRequest_Emoji_4() {


        StringRequest stringRequest = new StringRequest(Emoji4,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        showJSON_Emoji_4(response);
                        // Logs the raw body under the tag "Tag", after it has been parsed.
                        Log.d("Tag", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        // Stopping the shared queue halts its dispatchers, so queued requests are not processed
        // further. The null check covers the offline path, where no request ever created the
        // queue.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * A fresh parser handles each body and is not kept afterwards, so whatever parseJSON stores is
     * the only lasting result.
     */
    public static void showJSON_Emoji_3(String response) {
        new ParseJSONSticker3(response).parseJSON();

    }

    public static void showJSON_Emoji_4(String response) {
        new ParseJSONSticker4(response).parseJSON();

    }

    private void sendRequestShimmerEffect() {


        StringRequest stringRequest = new StringRequest(ShimmerEffect,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        showShimmerEffect(response);
                    }
                },
                new Response.ErrorListener() {
                    // Errors are swallowed, with no retry and no fallback to the stored lists, so
                    // after a failed fetch the shimmer data holds whatever was there before.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Follows the same pattern as the sticker handlers: a new ParseJSONShimmerEffect parses the
     * body and is then discarded.
     */
    public static void showShimmerEffect(String response) {
        new ParseJSONShimmerEffect(response).parseJSON();

    }

    public void sendRequest_Emoji_2() {


        StringRequest stringRequest = new StringRequest(Emoji_2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        showJSON_Emoji_2(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    public static void showJSON_Emoji_2(String response) {
        new ParseJSONSticker2(response).parseJSON();

    }

    /**
     * Like the other four senders, it builds a GET StringRequest (the default for this
     * constructor) for one endpoint and adds it to the shared queue.
     */
    public void sendRequest_Emoji_1() {

        StringRequest stringRequest = new StringRequest(Emoji_1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        showJSON_Emoji_1(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Public and static like the other show methods, so it takes only the response body and needs
     * no screen instance.
     */
    public static void showJSON_Emoji_1(String response) {
        new ParseJSONSticker1(response).parseJSON();

    }
}
