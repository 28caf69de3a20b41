/*
 * Extracts each entry's "message" from a JSON "posts" array into the static emoji3 array and an
 * instance list. After a complete loop, a non-empty list is saved with DAO.setEmoji_3, which needs
 * SplashScreen.appContext. There is no download flag here.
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

public class ParseJSONSticker3 {
    public static String[] emoji3;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker3(String json) {
        this.json = json;
    }

    /**
     * Call it once per instance, since the list is never cleared.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // The array is replaced up front, so if entry 1 lacks "message", slot 0 is filled,
            // slots from 1 on stay null, and nothing is saved.
            emoji3 = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji3[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji3[i]);

                messages.add(emoji3[i]);

            }
            // A non-empty list is required. After two calls with 2 posts, the saved list has 4
            // entries and the log shows 2.
            if (messages.size() > 0) {

                DAO.setEmoji_3(SplashScreen.appContext, messages);

                Log.d("Tag", "Length" + emoji3.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
