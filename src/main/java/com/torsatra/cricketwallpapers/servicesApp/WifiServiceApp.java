/*
 * Online check for callers without a context, using the application context that WallpaperApp
 * stores in onCreate.
 */
package com.torsatra.cricketwallpapers.servicesApp;

import com.torsatra.cricketwallpapers.WallpaperApp;
import com.torsatra.cricketwallpapers.network.NetworkUtils;

public class WifiServiceApp {

    /**
     * Whether the device is online now.
     */
    public static boolean isConnected() {
        return NetworkUtils.isOnline(WallpaperApp.getContext());
    }
}
