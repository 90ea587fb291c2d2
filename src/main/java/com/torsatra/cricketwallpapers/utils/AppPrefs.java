/*
 * Singleton over the private SharedPreferences file "cricket_wallpapers". init must run before
 * getInstance, which WallpaperApp.onCreate does; before that, getInstance returns null. Writes use
 * apply, so the new value is readable at once and reaches disk in the background.
 */
package com.torsatra.cricketwallpapers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

/**
 * The app's one SharedPreferences store.
 */
public class AppPrefs {
    private static AppPrefs instance;
    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("cricket_wallpapers", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the instance; later getInstance calls see the newest one.
        instance = new AppPrefs(context);
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Stored as a JSON array.
     */
    public void putStringList(String key, List<String> values) {
        // For example, a list of "a" and "b" is stored as the text ["a","b"].
        putString(key, new Gson().toJson(values));
    }
}
