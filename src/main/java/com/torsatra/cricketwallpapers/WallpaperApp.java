package com.torsatra.cricketwallpapers;

import android.app.Application;
import android.content.Context;

import com.torsatra.cricketwallpapers.utils.AppPrefs;

/**
 * Gives the preferences and the connectivity check the application context, since receivers and
 * the push service call them without one.
 */
public class WallpaperApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AppPrefs.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
