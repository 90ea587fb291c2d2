/*
 * Counts user actions for each trigger in persistent preferences. When a trigger's count comes
 * due, it shows one shared AdMob interstitial and then reloads it. initialize must run first:
 * until it creates the static ad, loadInterstitial does nothing and showInterstitialEvery goes
 * straight to the callback. The callback runs once per call, either after the ad closes or at
 * once.
 */
package com.torsatra.cricketwallpapers;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torsatra.cricketwallpapers.utils.AppPrefs;
import com.torsatra.cricketwallpapers.servicesApp.WifiServiceApp;

public class AdManager {
    /**
     * Shared by every screen and null until initialize runs. It is kept for the life of the
     * process, so one ad is loaded and shown at a time.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Repeat calls reuse the existing ad and only request a load if none is ready.
     */
    public static void initialize(final Context context) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_ads_id));
        }
        loadInterstitial(context);
    }

    public interface AdCallback {
        void onComplete();
    }

    /**
     * Each constant pairs the preference key that holds its counter with how often it shows an ad.
     */
    public enum AdTrigger {
        ATTR_DOWNLOAD_IMAGE("PREF_DOWNLOD_IMAGE", 2),
        ATTR_SHARE_IMAGE("PREF_SHARE_IMAGE", 3),
        ATTR_SET_WALLPAPER_IMAGE("PREF_SET_WALLPAPER", 3),
        ATTR_PAGER_CHANGE("PREF_PAGER_CHANGE", 6),
        ATTR_ADD_TO_FAVORITE("PREF_ADD_TO_FAVOURIT", 3),
        ATTR_OPEN_FULL_SCREEN("PREF_OPEN_FULL_SCREEN", 3),
        ATTR_CATEGORY_ITEM_CLICK("PREF_CATEGORY_ITEM_CLICK", 3),
        ATTR_OPEN_MAIN_LIST("PREF_OPEN_MAIN_LIST", 3),
        ATTR_OPEN_AUTO_WP("PREF_OPEN_AUTO_WP", 3),
        ATTR_OPEN_ABOUT_US("PREF_ABOUT_US", 3),
        ATTR_FAV_CLICK("PREF_FAV_CLICK", 2);

        private String prefKey;
        private int frequency;

        AdTrigger(String prefKey, int frequency) {
            this.prefKey = prefKey;
            this.frequency = frequency;
        }

    }


    public static void showInterstitialEvery(final Context context, AdTrigger trigger, final AdCallback callback) {

        // The stored counter is advanced on every call; the ad is shown when the previous count is a multiple of the frequency
        int count = AppPrefs.getInstance().getInt(trigger.prefKey, -1);

        AppPrefs.getInstance().putInt(trigger.prefKey, count + 1);

        // With the -1 default, frequency 3 shows an ad on the 2nd, 5th and 8th calls. Counts 0, 3
        // and 6 pass, while -1 % 3 is -1 in Java and fails. The counter still advances when the ad
        // is not loaded, so that turn passes with no ad.
        if ((count % trigger.frequency == 0) && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Once this ad closes, the listener requests a fresh ad so the next due trigger can
            // show one, then hands control back through the callback.
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitial(context);
                    if (callback != null)
                        callback.onComplete();
                    super.onAdClosed();
                }
            });
        } else if (callback != null)
            callback.onComplete();
    }

    public static void loadInterstitial(final Context context) {
        // Skips the request when an ad is already loaded or when WifiServiceApp.isConnected()
        // reports no connection. The next attempt comes only from another call to this method.
        if (interstitialAd != null && !interstitialAd.isLoaded() && WifiServiceApp.isConnected()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("16F57A66A5B2EEE6A850207082D855A8")
                    .addTestDevice("38264D169D6EA7CBE7F1573803AD1FA0")
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

}
