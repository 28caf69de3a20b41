package com.altatix.shimmerphotoeditor.store_token;

import android.util.Log;

import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.SplashScreen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSONShimmerEffect {
    public static String[] shimmer_effect = new String[0];
    public static List<String> shimmer = new ArrayList<>();
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray users = null;
    private String json;
    private List<String> aStrings = new ArrayList<>();

    public ParseJSONShimmerEffect(String str_shimmer) {
        this.json = str_shimmer;
    }

    /**
     * This is a void method, not a constructor. Each "message" is one Base64 texture; a non-empty
     * list is stored and marks the lists as restorable offline.
     */
    public void ParseJSONShimmerEffect() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            users = jsonObject.getJSONArray(JSON_ARRAY);
            shimmer_effect = new String[users.length()];

            for (int i = 0; i < users.length(); i++) {
                JSONObject jo = users.getJSONObject(i);
                shimmer_effect[i] = jo.getString(KEY_S_MESSAGE);
                shimmer.add(shimmer_effect[i]);
                aStrings.add(shimmer_effect[i]);
            }
            if (aStrings.size() > 0) {
                DAO.setValue(SplashScreen.activity, "Offline");
                DAO.setShimmerEffectImage(SplashScreen.activity, aStrings);
                Log.d("Tag", "Length" + shimmer_effect.length);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
