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
    private JSONArray users = null;
    private String json;
    private ArrayList<String> aStrings = new ArrayList<>();

    public ParseJSONSticker11(String str_sticker) {
        this.json = str_sticker;
    }

    /**
     * This is a void method, not a constructor, so it must be called after construction. Repeated
     * calls on one instance add to the same list.
     */
    public void ParseJSONSticker11() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            users = jsonObject.getJSONArray(JSON_ARRAY);
            // Replaced before the loop, so a JSONException partway through leaves null slots after
            // the failed index.
            emoji11 = new String[users.length()];

            for (int i = 0; i < users.length(); i++) {
                JSONObject jo = users.getJSONObject(i);
                emoji11[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji11[i]);
                aStrings.add(emoji11[i]);

            }
            // Skipped for an empty array or a failed parse, so neither the flag nor the stored
            // list changes.
            if (aStrings.size() > 0) {
                DAO.setDownload_11(SplashScreen.activity, "Offline");
                DAO.setEmoji_11(SplashScreen.activity, aStrings);
                Log.d("Tag", "Length" + emoji11.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
