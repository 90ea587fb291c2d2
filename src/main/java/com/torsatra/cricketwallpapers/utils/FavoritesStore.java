/*
 * Static accessors over AppPrefs for the favourites and the auto-wallpaper period. No favourites
 * reads as the empty string and no period as 0; cancelling auto switching stores 0, as
 * AutoWallpaperTest checks.
 */
package com.torsatra.cricketwallpapers.utils;

/**
 * The favourites, one comma-joined string of image URLs, and the auto-wallpaper period in seconds.
 */
public class FavoritesStore {
    private static final String KEY_FAVORITES = "favorites";
    private static final String KEY_DURATION = "autoSwitchDuration";

    public static void saveFavorites(String favorites) {
        AppPrefs.getInstance().putString(KEY_FAVORITES, favorites);
    }

    public static String getFavorites() {
        return AppPrefs.getInstance().getString(KEY_FAVORITES, "");
    }

    public static void saveDuration(int seconds) {
        AppPrefs.getInstance().putInt(KEY_DURATION, seconds);
    }

    public static int getDuration() {
        return AppPrefs.getInstance().getInt(KEY_DURATION, 0);
    }
}
