package com.altatix.shimmerphotoeditor.store_token;

import android.util.Log;

import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.SplashScreen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSONSticker3 {
    public static String[] emoji3;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray users = null;
    private String json;
    private List<String> aStrings = new ArrayList<>();

    public ParseJSONSticker3(String str_sticker) {
        this.json = str_sticker;
    }

    /**
     * This is a void method sharing the class name, not a constructor. Call it once per instance,
     * since the list is never cleared.
     */
    public void ParseJSONSticker3() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            users = jsonObject.getJSONArray(JSON_ARRAY);
            // The static array is swapped in before the loop, so a mid-loop failure leaves
            // trailing nulls.
            emoji3 = new String[users.length()];

            for (int i = 0; i < users.length(); i++) {
                JSONObject jo = users.getJSONObject(i);
                emoji3[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji3[i]);

                aStrings.add(emoji3[i]);

            }
            // An empty array or an exception skips the store, so the previously saved list stays.
            if (aStrings.size() > 0) {

                DAO.setEmoji_3(SplashScreen.activity, aStrings);

                Log.d("Tag", "Length" + emoji3.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
