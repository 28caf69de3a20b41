/*
 * Reads the "message" value of each entry in a JSON "posts" array into the static emoji1 array.
 * Each value is also written at once as an ImageList row through SplashScreen.db.
 */
package com.altatix.shimmerphotoeditor.store_token;

import android.util.Log;

import com.altatix.shimmerphotoeditor.Model.ImageList;
import com.altatix.shimmerphotoeditor.SplashScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSONSticker {
    /**
     * This field is static, so the last parse by any instance replaces it. It is a separate field
     * from ParseJSONSticker1.emoji1.
     */
    public static String[] emoji1;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";


    private JSONArray posts = null;
    private String json;

    public ParseJSONSticker(String json) {
        this.json = json;
    }

    /**
     * Parsing happens only when this is called.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            emoji1 = new String[posts.length()];
            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                emoji1[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji1[i]);

                // Rows are written one at a time, so a JSONException at entry 2 keeps the rows for
                // entries 0 and 1 and leaves emoji1[2] onward null.
                SplashScreen.db.addEmojiImage1(new ImageList(emoji1[i]));
            }
            // This block only logs, so an empty posts array simply leaves a zero-length array.
            if (emoji1.length > 0){
                Log.d("Tag","Length" + emoji1.length);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
