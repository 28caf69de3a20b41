/*
 * Parses the "message" values of a JSON "posts" array into the static emoji10 array and an
 * instance list. When the list is non-empty, it calls DAO.setDownload_10 with "Offline" and then
 * DAO.setEmoji_10 with the list. SplashScreen.appContext must be set first.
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

public class ParseJSONSticker10 {
    public static String[] emoji10;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONSticker10(String json) {
        this.json = json;
    }

    /**
     * The list belongs to the instance and is never cleared, so repeated calls accumulate entries.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            // The array is sized to the posts count: three posts fill indexes 0 to 2 in order. It
            // is replaced even if the loop later throws.
            emoji10 = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji10[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji10[i]);
                messages.add(emoji10[i]);

            }
            if (messages.size() > 0) {
                // Both DAO writes run only after the whole array parsed, so an empty or failing
                // parse leaves the flag and the stored list as they were.
                DAO.setDownload_10(SplashScreen.appContext, "Offline");

                DAO.setEmoji_10(SplashScreen.appContext, messages);
                Log.d("Tag", "Length" + emoji10.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
