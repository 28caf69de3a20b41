/*
 * Reads every entry's "message" from a JSON "posts" array into the static emoji9 array and an
 * instance list. When anything was read, it sets "Offline" through DAO.setDownload_9 and saves the
 * list through DAO.setEmoji_9. SplashScreen.appContext must be set before parseJSON runs.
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

public class ParseJSONSticker9 {
    public static String[] emoji9;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker9(String json) {
        this.json = json;
    }

    /**
     * The instance list is never cleared between calls.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // This shared static array is replaced with one sized to the posts count before the
            // loop, even if a later entry throws.
            emoji9 = new String[posts.length()];
            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji9[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji9[i]);
                messages.add(emoji9[i]);

            }
            // This block is skipped on zero posts or after a JSONException, which keeps whatever
            // DAO held before. After two calls on 3 posts, it saves 6 entries.
            if (messages.size() > 0) {

                DAO.setDownload_9(SplashScreen.appContext, "Offline");
                DAO.setEmoji_9(SplashScreen.appContext, messages);

                Log.d("Tag", "Length" + emoji9.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
