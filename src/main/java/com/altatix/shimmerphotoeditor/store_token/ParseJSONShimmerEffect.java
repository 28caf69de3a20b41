/*
 * Parses a JSON reply whose "posts" array holds objects with a "message" string, publishes the
 * strings through static fields, and saves them with DAO. The constructor only keeps the text, and
 * parseJSON does the work. A JSONException stops the parse and is only printed, and any entries
 * read before it are kept.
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

/**
 * Results live in public static fields so other classes can read them without an instance; only
 * messages belongs to one parse.
 */
public class ParseJSONShimmerEffect {
    /**
     * Replaced on each parse by a new array sized to the posts.
     */
    public static String[] shimmer_effect = new String[0];
    /**
     * Appended to on every parse and not cleared here, so two parses leave both sets of entries.
     */
    public static List<String> shimmer = new ArrayList<>();
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_S_MESSAGE = "message";
    private JSONArray posts = null;
    private String json;
    private List<String> messages = new ArrayList<>();

    public ParseJSONShimmerEffect(String json) {
        this.json = json;
    }

    /**
     * Each "message" is one Base64 texture; a non-empty list is stored and marks the lists as
     * restorable offline.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);
            shimmer_effect = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                shimmer_effect[i] = jo.getString(KEY_S_MESSAGE);
                shimmer.add(shimmer_effect[i]);
                messages.add(shimmer_effect[i]);
            }
            // Saving happens only for a non-empty posts array; an empty one still resets
            // shimmer_effect to length 0.
            if (messages.size() > 0) {
                DAO.setValue(SplashScreen.appContext, "Offline");
                DAO.setShimmerEffectImage(SplashScreen.appContext, messages);
                Log.d("Tag", "Length" + shimmer_effect.length);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
