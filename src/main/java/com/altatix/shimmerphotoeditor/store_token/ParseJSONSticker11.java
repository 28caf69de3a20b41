/*
 * Parses the "message" values of a JSON "posts" array into the static emoji11 array and an
 * instance ArrayList. If any were read, it stores "Offline" through DAO.setDownload_11 and then
 * passes the list to DAO.setEmoji_11. SplashScreen.appContext must be set first.
 */
package com.altatix.shimmerphotoeditor.store_token;

import android.util.Log;

import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.SplashScreen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSONSticker11 {
    public static String[] emoji11;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private ArrayList<String> messages = new ArrayList<>();

    public ParseJSONSticker11(String json) {
        this.json = json;
    }

    /**
     * Repeated calls on one instance add to the same list.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // The array is replaced before parsing the entries, so a JSONException at entry i
            // leaves slots from i onward null and skips both DAO writes.
            emoji11 = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji11[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji11[i]);
                messages.add(emoji11[i]);

            }
            // Zero posts skips the writes. After a second call with 3 posts, the list passed on
            // holds 6 while the array holds 3.
            if (messages.size() > 0) {
                DAO.setDownload_11(SplashScreen.appContext, "Offline");
                DAO.setEmoji_11(SplashScreen.appContext, messages);
                Log.d("Tag", "Length" + emoji11.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
