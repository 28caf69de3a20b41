package com.altatix.shimmerphotoeditor.store_token;

import android.util.Log;

import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.SplashScreen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSONSticker9 {
    public static String[] emoji9;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray users = null;
    private String json;
    private List<String> aStrings = new ArrayList<>();

    public ParseJSONSticker9(String str_sticker) {
        this.json = str_sticker;
    }

    /**
     * This is a void method that shares the class name, not a constructor. The instance list is
     * never cleared between calls.
     */
    public void ParseJSONSticker9() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            users = jsonObject.getJSONArray(JSON_ARRAY);
            // The static array is swapped in before parsing, so a mid-loop JSONException leaves
            // trailing nulls.
            emoji9 = new String[users.length()];
            for (int i = 0; i < users.length(); i++) {
                JSONObject jo = users.getJSONObject(i);
                emoji9[i] = jo.getString(KEY_S_MESSAGE);
                Log.e("Tag", "emoji:" + emoji9[i]);
                aStrings.add(emoji9[i]);

            }
            // Runs only after every entry parsed and at least one exists, so an empty or failed
            // parse keeps the old flag and list.
            if (aStrings.size() > 0) {

                DAO.setDownload_9(SplashScreen.activity, "Offline");
                DAO.setEmoji_9(SplashScreen.activity, aStrings);

                Log.d("Tag", "Length" + emoji9.length);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
