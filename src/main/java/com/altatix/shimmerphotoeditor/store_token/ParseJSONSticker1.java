/*
 * Collects the "message" string of each entry in a JSON "posts" array into the static emoji1 array
 * and into an instance list. Once the loop completes, the list goes to DAO.setEmoji_1.
 * SplashScreen.appContext must be set before parseJSON runs.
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

public class ParseJSONSticker1 {
    public static String[] emoji1;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker1(String json) {
        this.json = json;
    }

    /**
     * Each call appends to this instance's list, so a second call stores every entry twice.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // The array is replaced before the loop, so a JSONException midway leaves later slots
            // null and skips the DAO call, and the previously saved list stays.
            emoji1 = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji1[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji1[i]);

                messages.add(emoji1[i]);
            }
            // With zero posts nothing is saved. After two calls on three posts, the list holds 6
            // while the log prints 3, the array length.
            if (messages.size() > 0){
                Log.d("Tag","Length" + emoji1.length);
                DAO.setEmoji_1(SplashScreen.appContext,messages);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
