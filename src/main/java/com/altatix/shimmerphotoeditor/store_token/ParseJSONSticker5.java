/*
 * Parses each entry's "message" in a JSON "posts" array into the static emoji5 array and an
 * instance list. If the array is non-empty, it stores "Offline" via DAO.setDownload_5 and then the
 * list via DAO.setEmoji_5. SplashScreen.appContext must already be set.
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

public class ParseJSONSticker5 {
    public static String[] emoji5;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker5(String json) {
        this.json = json;
    }

    /**
     * The list is never cleared, so calling it twice on one instance duplicates the entries.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // The array is replaced before the loop, so a JSONException midway leaves later slots
            // null and skips both DAO calls.
            emoji5 = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji5[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji5[i]);
                messages.add(emoji5[i]);

            }
            // The test uses the array length, not the list size. On a first call both equal the
            // posts count, e.g. 4 posts gives 4 and 4, and zero posts skips both writes.
            if (emoji5.length > 0) {
                DAO.setDownload_5(SplashScreen.appContext, "Offline");
                DAO.setEmoji_5(SplashScreen.appContext, messages);

                Log.d("Tag", "Length" + emoji5.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
