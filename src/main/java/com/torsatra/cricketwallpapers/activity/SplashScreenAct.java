/*
 * Launcher screen that stores the server address, prepares the ads and opens MainAct.
 */
package com.torsatra.cricketwallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.torsatra.cricketwallpapers.AdManager;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.utils.AppPrefs;

/**
 * Launcher: stores the content server's address unless one is stored already, prepares the ads
 * and opens MainAct.
 */
public class SplashScreenAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        // An empty stored address counts as unset and is replaced by R.string.base_url; any
        // non-empty address is kept.
        if (TextUtils.isEmpty(AppPrefs.getInstance().getString("mainBaseUrl", ""))) {
            AppPrefs.getInstance().putString("mainBaseUrl", getString(R.string.base_url));
        }
        AdManager.initialize(this);

        // Finishing the splash means Back from MainAct does not return here.
        startActivity(new Intent(this, MainAct.class));
        finish();
    }
}
