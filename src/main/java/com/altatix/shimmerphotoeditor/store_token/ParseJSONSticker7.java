/*
 * Pulls the "message" string of each entry in a JSON "posts" array into the static emoji7 array
 * and an instance list. If the list is non-empty, it records "Offline" with DAO.setDownload_7 and
 * saves the list with DAO.setEmoji_7. SplashScreen.appContext must be set first.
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

public class ParseJSONSticker7 {
    public static String[] emoji7;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker7(String json) {
        this.json = json;
    }

    /**
     * The list is per instance and grows with each call.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // The array is replaced before the loop. A missing "message" at entry 3 leaves slots 0
            // to 2 filled and the rest null, and nothing is saved.
            emoji7 = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji7[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji7[i]);
                messages.add(emoji7[i]);

            }
            // With 5 posts parsed twice on one instance, the list saved here holds 10 entries
            // while the log prints 5.
            if (messages.size() > 0) {
                DAO.setDownload_7(SplashScreen.appContext, "Offline");
                DAO.setEmoji_7(SplashScreen.appContext, messages);

                Log.d("Tag", "Length" + emoji7.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
