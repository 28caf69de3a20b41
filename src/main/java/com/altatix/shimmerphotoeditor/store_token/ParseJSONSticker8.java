/*
 * Parses the "message" value of each entry in a JSON "posts" array into the static emoji8 array
 * and an instance list. When the list is non-empty, it stores "Offline" via DAO.setDownload_8 and
 * then the list via DAO.setEmoji_8. SplashScreen.appContext must be set before the call.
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

public class ParseJSONSticker8 {
    /**
     * This field is static and read without an instance. Each parse replaces it with an array
     * whose length equals the posts count.
     */
    public static String[] emoji8;

    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";

    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker8(String json) {
        this.json = json;
    }

    /**
     * Each call appends to this instance's list, so call it only once per instance.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // The array is allocated before any entry is read, so a JSONException partway leaves
            // trailing null slots and skips both DAO writes below.
            emoji8 = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji8[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji8[i]);
                messages.add(emoji8[i]);

            }
            // An empty posts array makes the list empty, so neither the flag nor the stored list
            // changes.
            if (messages.size() > 0) {
                DAO.setDownload_8(SplashScreen.appContext, "Offline");
                DAO.setEmoji_8(SplashScreen.appContext, messages);

                Log.d("Tag", "Length" + emoji8.length);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
