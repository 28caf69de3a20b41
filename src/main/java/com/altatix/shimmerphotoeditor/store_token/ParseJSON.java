/*
 * Reads a JSON document whose "posts" array holds app entries, fills three parallel static arrays
 * from each entry, and adds one ImageList row per entry through SplashScreen.db. After the loop it
 * stores "Offline" through DAO.setJsonValue. The constructor only keeps the text, so nothing is
 * parsed until parseJSON runs, and SplashScreen.db and SplashScreen.appContext must be set by
 * then.
 */
package com.altatix.shimmerphotoeditor.store_token;

import android.util.Log;

import com.altatix.shimmerphotoeditor.Model.ImageList;
import com.altatix.shimmerphotoeditor.SharePref.DAO;
import com.altatix.shimmerphotoeditor.SplashScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {
    public static String[] id;
    /**
     * Index i of applink, message and appicon belongs to the same post. Each parse swaps in new
     * arrays sized to the posts count, and because the fields are static, the last parse by any
     * instance wins.
     */
    public static String[] applink;
    public static String[] message;
    public static String[] appicon;
    public static final String JSON_ARRAY = "posts";
    public static final String KEY_NAME = "message";
    public static final String KEY_S_MESSAGE = "message";
    public static final String KEY_ICON = "appicon";
    public static final String KEY_ID = "id";
    public static final String KEY_LINK = "applink";

    private JSONArray posts = null;

    private String json;

    public ParseJSON(String json) {
        this.json = json;
    }

    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray(JSON_ARRAY);

            id = new String[posts.length()];
            message = new String[posts.length()];
            appicon = new String[posts.length()];
            applink = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject jo = posts.getJSONObject(i);
                message[i] = jo.getString(KEY_NAME);
                appicon[i] = jo.getString(KEY_ICON);
                applink[i] = jo.getString(KEY_LINK);
                Log.e("appicon", "appicon:" + appicon[i]);
                SplashScreen.db.addAppList(new ImageList(message[i], applink[i], appicon[i]));
            }
            // This line runs only when every entry parsed. A JSONException at entry i keeps
            // database rows 0 to i-1, leaves later array slots null and leaves the flag unset.
            DAO.setJsonValue(SplashScreen.appContext, "Offline");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
