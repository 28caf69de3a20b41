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
    private JSONArray users = null;
    private String json;
    private List<String> aStrings = new ArrayList<>();

    public ParseJSONSticker10(String str_sticker) {
        this.json = str_sticker;
    }

    /**
     * This is a void method, not a constructor. The list belongs to the instance and is never
     * cleared, so repeated calls accumulate entries.
     */
    public void ParseJSONSticker10() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            users = jsonObject.getJSONArray(JSON_ARRAY);
            // The static array is replaced before parsing, so a failure partway through leaves
            // nulls in the later slots.
            emoji10 = new String[users.length()];

            for (int i = 0; i < users.length(); i++) {
                JSONObject jo = users.getJSONObject(i);
                emoji10[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji10[i]);
                aStrings.add(emoji10[i]);

            }
            // An empty array or a thrown exception skips both writes, leaving the flag and the
            // stored list as before.
            if (aStrings.size() > 0) {
                DAO.setDownload_10(SplashScreen.activity, "Offline");

                DAO.setEmoji_10(SplashScreen.activity, aStrings);
                Log.d("Tag", "Length" + emoji10.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
