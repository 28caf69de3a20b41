/*
 * Parses the "message" field of each entry in a JSON "posts" array into the static emoji6 array
 * and an instance list. When the list is non-empty, it writes "Offline" through DAO.setDownload_6
 * and the list through DAO.setEmoji_6, in that order. SplashScreen.appContext must be set before
 * parseJSON.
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

public class ParseJSONSticker6 {
    public static String[] emoji6;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker6(String json) {
        this.json = json;
    }

    /**
     * Repeated calls append to the same instance list.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // Each call replaces the shared static array with one the size of the posts array,
            // before any entry is read.
            emoji6 = new String[posts.length()];
            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji6[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji6[i]);
                messages.add(emoji6[i]);

            }
            // Only a loop that completed reaches here. Zero posts, or a JSONException on any
            // entry, leaves both stored values unchanged.
            if (messages.size() > 0) {
                DAO.setDownload_6(SplashScreen.appContext, "Offline");
                DAO.setEmoji_6(SplashScreen.appContext, messages);

                Log.d("Tag", "Length" + emoji6.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
