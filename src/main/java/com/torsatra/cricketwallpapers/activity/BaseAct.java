/*
 * Base for the app's activities: holds the content server's address and loads a banner into a
 * given AdView using a default ad request.
 */
package com.torsatra.cricketwallpapers.activity;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class BaseAct extends AppCompatActivity {

    /**
     * The content server's address, read from AppPrefs "mainBaseUrl".
     */
    protected String baseUrl;

    public void loadAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
