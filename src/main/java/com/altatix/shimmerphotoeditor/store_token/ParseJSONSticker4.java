/*
 * Copies each entry's "message" from a JSON "posts" array into the static emoji4 array and an
 * instance list. When at least one was read, the list is passed to DAO.setEmoji_4, which uses
 * SplashScreen.appContext. No download flag is written.
 */
package com.altatix.shimmerphotoeditor.store_token;

import android.util.Log;

import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.SplashScreen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSONSticker4 {
    public static String[] emoji4;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker4(String json) {
        this.json = json;
    }

    /**
     * A second call on one instance appends duplicates.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // Static, so every instance's parse overwrites it. The new length equals the posts
            // count even if parsing stops early, leaving trailing nulls.
            emoji4 = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji4[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji4[i]);

                messages.add(emoji4[i]);

            }
            // A JSONException jumps past this block, and an empty posts array fails the test, so
            // in both cases the stored list keeps its previous value.
            if (messages.size() > 0) {

                DAO.setEmoji_4(SplashScreen.appContext, messages);

                Log.d("Tag", "Length" + emoji4.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
