package com.altatix.shimmerphotoeditor.store_token;

import android.util.Log;

import com.altatix.shimmerphotoeditor.Model.ImageList;
import com.altatix.shimmerphotoeditor.SplashScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSONSticker {
    public static String[] emoji1;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";


    private JSONArray users = null;
    private String json;

    public ParseJSONSticker(String str_sticker) {
        this.json = str_sticker;
    }

    /**
     * This is a void method named like the class, not a constructor, so parsing happens only when
     * it is called explicitly.
     */
    public void ParseJSONSticker() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            users = jsonObject.getJSONArray(JSON_ARRAY);
            emoji1 = new String[users.length()];
            for (int i = 0; i < users.length(); i++) {
                JSONObject jo = users.getJSONObject(i);
                emoji1[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji1[i]);

                // Each row is written as it is read, so a JSONException on a later entry leaves
                // the earlier rows in the database.
                SplashScreen.db.addEmojiImage1(new ImageList(emoji1[i]));
            }
            if (emoji1.length > 0){
                Log.d("Tag","Length" + emoji1.length);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
