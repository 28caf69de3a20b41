/*
 * Static helpers that read and write single values in Android SharedPreferences, each pair bound
 * to a file name held in a static field. String pairs store one value under a fixed key and return
 * a default when it is absent. List pairs store a list as a string set under key "Tag", so
 * duplicates collapse and order is not kept. Every writer uses commit, which writes synchronously,
 * and each call opens a fresh preferences handle. Callers therefore share no state beyond the
 * files themselves.
 */
package com.altatix.shimmerphotoeditor.SharePref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DAO {
    /**
     * File for the "Offline" value of setValue and getValue. These names are public and non-final.
     * Reassigning one makes every later call open a different file, and values already written in
     * the old file are no longer read.
     */
    public static String MY_PREFS_NAME = "save";
    /**
     * Shared by the tap flag under key "TAP" and the JSON value under key "Tag". The keys differ,
     * so the two writers do not overwrite each other.
     */
    public static String MY_PREFS_NAMETAP = "TAP";
    public static String MY_PREFS_JSON = "JSON";

    /**
     * File for the shimmer image list, which is stored as a set under "Tag".
     */
    public static String My_PREF_SHIMMER_EFFECT = "Image";
    /**
     * One file per emoji group, numbered 1 to 11, each used only by its own setEmoji_n and
     * getEmoji_n pair. Separate files let every group keep its own "Tag" set.
     */
    public static String My_PREF_Emoji_1 = "emoji_1";
    public static String My_PREF_Emoji_2 = "emoji_2";
    public static String My_PREF_Emoji_3 = "emoji_3";
    public static String My_PREF_Emoji_4 = "emoji_4";
    public static String My_PREF_Emoji_5 = "emoji_5";
    public static String My_PREF_Emoji_6 = "emoji_6";
    public static String My_PREF_Emoji_7 = "emoji_7";
    public static String My_PREF_Emoji_8 = "emoji_8";
    public static String My_PREF_Emoji_9 = "emoji_9";
    public static String My_PREF_Emoji_10 = "emoji_10";
    public static String My_PREF_Emoji_11 = "emoji_11";


    /**
     * Download flags exist only for items 5 to 11, each in its own file under key "TAP". Because
     * the files differ, this "TAP" key never collides with the tap flag in MY_PREFS_NAMETAP.
     */
    public static String MY_download_5 = "save_5";
    public static String MY_download_6 = "save_6";
    public static String MY_download_7 = "save_7";
    public static String MY_download_8 = "save_8";
    public static String MY_download_9 = "save_9";
    public static String MY_download_10 = "save_10";
    public static String MY_download_11 = "save_11";
    public DAO() {
    }

    /**
     * Replaces the "Offline" string; commit does the write on the calling thread before returning.
     */
    public static void setValue(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("Offline", str_value);
        Object_Editor.commit();
    }

    /**
     * Returns null when no "Offline" value was stored, unlike the other string getters, which fall
     * back to non-null defaults. Callers must check for null before using the result.
     */
    public static String getValue(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("Offline", null);
    }
    /**
     * CropActivity compares this flag with "Yes" using equals. Any other text, including a
     * different case, counts as not set.
     */
    public static void setTap(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_PREFS_NAMETAP, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("TAP", str_value);
        Object_Editor.commit();
    }

    /**
     * Defaults to "Yes", so a fresh install shows the tap hint until setTap stores another value.
     */
    public static String getTap(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_PREFS_NAMETAP, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("TAP", "Yes");
    }
    /**
     * Writes to the TAP file under key "Tag", next to the tap flag, not to the file named by
     * MY_PREFS_JSON.
     */
    public static void setJsonValue(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_PREFS_NAMETAP, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("Tag", str_value);
        Object_Editor.commit();
    }

    /**
     * Falls back to "Online" when nothing has been stored under "Tag".
     */
    public static String getJsonValue(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_PREFS_NAMETAP, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("Tag", "Online");
    }

    /**
     * The list is copied into a HashSet before storing. For example, ["a", "b", "a"] is saved as
     * the two entries a and b, and insertion order is lost. An empty list stores an empty set,
     * which reads back as an empty list.
     */
    public static void setShimmerEffectImage(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_SHIMMER_EFFECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    /**
     * Returns the stored entries in no fixed order. If nothing was stored, getStringSet yields the
     * null default and building the ArrayList from it throws a NullPointerException.
     * setShimmerEffectImage must therefore have run first.
     */
    public static List<String> getShimmerEffectImage(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_SHIMMER_EFFECT, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    /**
     * Uses the same set storage as the shimmer list, in file emoji_1, so duplicates and order are
     * lost in the same way.
     */
    public static void setEmoji_1(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    /**
     * Needs setEmoji_1 to have stored a set first, for the same null reason as
     * getShimmerEffectImage.
     */
    public static List<String> getEmoji_1(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_1, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    public static void setEmoji_2(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_2, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    /**
     * Returns a new ArrayList on each call, so changing it does not alter the stored set.
     */
    public static List<String> getEmoji_2(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_2, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    /**
     * A later call replaces the whole set for group 3 rather than adding to it.
     */
    public static void setEmoji_3(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_3, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    public static List<String> getEmoji_3(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_3, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    /**
     * Group 4 follows the same path: copy into a set, store under "Tag", commit.
     */
    public static void setEmoji_4(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_4, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    public static List<String> getEmoji_4(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_4, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    /**
     * Writing group 5 opens only emoji_5, so the other groups' files are untouched.
     */
    public static void setEmoji_5(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_5, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    public static List<String> getEmoji_5(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_5, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    /**
     * Each writer opens its own editor and commits a single key, so calls for different groups do
     * not interfere.
     */
    public static void setEmoji_6(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_6, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    public static List<String> getEmoji_6(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_6, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    public static void setEmoji_7(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_7, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    /**
     * An empty list stored earlier reads back as an empty list here, not as an error.
     */
    public static List<String> getEmoji_7(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_7, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    public static void setEmoji_8(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_8, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    /**
     * Throws if setEmoji_8 has never run, because the stored set is then null.
     */
    public static List<String> getEmoji_8(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_8, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    public static void setEmoji_9(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_9, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    public static List<String> getEmoji_9(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_9, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    /**
     * Duplicate paths in the list are collapsed before group 10 is saved.
     */
    public static void setEmoji_10(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_10, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    public static List<String> getEmoji_10(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_10, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    /**
     * Last emoji group; its file name comes from My_PREF_Emoji_11.
     */
    public static void setEmoji_11(Context con, List<String> list) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_11, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(list);
        editor.putStringSet("Tag", stringSet);
        editor.commit();
    }

    /**
     * Entry order may differ from the order of the list that was passed to setEmoji_11.
     */
    public static List<String> getEmoji_11(Context con) {
        SharedPreferences mypref = con.getSharedPreferences(My_PREF_Emoji_11, Context.MODE_PRIVATE);
        Set<String> stringSet = mypref.getStringSet("Tag", null);
        return new ArrayList<>(stringSet);
    }

    /**
     * Stores the download flag for item 5 in file save_5 under "TAP"; any string is accepted.
     */
    public static void setDownload_5(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_5, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("TAP", str_value);
        Object_Editor.commit();
    }

    /**
     * Returns "Online" until setDownload_5 writes something. An untouched item therefore reads the
     * same as one explicitly set to "Online".
     */
    public static String getDownload_5(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_5, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("TAP", "Online");
    }

    public static void setDownload_6(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_6, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("TAP", str_value);
        Object_Editor.commit();
    }

    public static String getDownload_6(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_6, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("TAP", "Online");
    }

    /**
     * Items 6 to 11 repeat the item 5 pattern, each against its own save_n file.
     */
    public static void setDownload_7(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_7, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("TAP", str_value);
        Object_Editor.commit();
    }

    public static String getDownload_7(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_7, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("TAP", "Online");
    }
    public static void setDownload_8(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_8, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("TAP", str_value);
        Object_Editor.commit();
    }

    /**
     * Like the other download getters, this one never returns null while no value is stored.
     */
    public static String getDownload_8(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_8, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("TAP", "Online");
    }
    public static void setDownload_9(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_9, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("TAP", str_value);
        Object_Editor.commit();
    }

    public static String getDownload_9(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_9, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("TAP", "Online");
    }
    public static void setDownload_10(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_10, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("TAP", str_value);
        Object_Editor.commit();
    }

    /**
     * Reads item 10's own file, so a value written for another item never appears here.
     */
    public static String getDownload_10(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_10, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("TAP", "Online");
    }
    public static void setDownload_11(Context Con, String str_value) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_11, Context.MODE_PRIVATE);
        SharedPreferences.Editor Object_Editor = Object_SP_Storage.edit();
        Object_Editor.putString("TAP", str_value);
        Object_Editor.commit();
    }

    /**
     * Last download flag; it defaults to "Online" like the rest.
     */
    public static String getDownload_11(Context Con) {
        SharedPreferences Object_SP_Storage = Con.getSharedPreferences(MY_download_11, Context.MODE_PRIVATE);
        return Object_SP_Storage.getString("TAP", "Online");
    }
}
