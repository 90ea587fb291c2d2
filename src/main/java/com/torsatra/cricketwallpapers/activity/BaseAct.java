package com.torsatra.cricketwallpapers.activity;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

public class BaseAct extends AppCompatActivity {

    /**
     * The content server's address, read from AppPrefs "mainBaseUrl".
     */
    protected String baseUrl;

    public void loadAd(AdView adView) {
        adView.a(new c_2.a_2().a());
    }
}
