package com.altatix.shimmerphotoeditor.store_token;

import android.util.Log;

import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.SplashScreen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSONSticker6 {
    public static String[] emoji6;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray users = null;
    private String json;
    private List<String> aStrings = new ArrayList<>();

    public ParseJSONSticker6(String str_sticker) {
        this.json = str_sticker;
    }

    /**
     * This is a void method named like the class, not a constructor. Repeated calls append to the
     * same instance list.
     */
    public void ParseJSONSticker6() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            users = jsonObject.getJSONArray(JSON_ARRAY);
            // Allocated before parsing, so a failure partway through leaves the remaining slots
            // null.
            emoji6 = new String[users.length()];
            for (int i = 0; i < users.length(); i++) {
                JSONObject jo = users.getJSONObject(i);
                emoji6[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji6[i]);
                aStrings.add(emoji6[i]);

            }
            // Both writes are skipped for an empty array or after an exception, leaving the
            // earlier flag and list in place.
            if (aStrings.size() > 0) {
                DAO.setDownload_6(SplashScreen.activity, "Offline");
                DAO.setEmoji_6(SplashScreen.activity, aStrings);

                Log.d("Tag", "Length" + emoji6.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
