/*
 * Reads the "message" value of each entry in a JSON "posts" array into the static emoji2 array and
 * an instance list. When the list is non-empty after the loop, it saves the list through
 * DAO.setEmoji_2. Unlike some sibling parsers, it stores no download flag.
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

public class ParseJSONSticker2 {
    public static String[] emoji2;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker2(String json) {
        this.json = json;
    }

    /**
     * The instance list keeps growing across calls.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // This field is static and shared by every instance, and it is replaced with a new
            // array of the posts count on each call, before any entry is read.
            emoji2 = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji2[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji2[i]);

                messages.add(emoji2[i]);

            }
            // Reached only if the loop finished without a JSONException. An empty posts array
            // therefore saves nothing and keeps the earlier stored list.
            if (messages.size() > 0) {

                DAO.setEmoji_2(SplashScreen.appContext, messages);

                Log.d("Tag", "Length" + emoji2.length);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
