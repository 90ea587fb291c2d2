/*
 * Hosts one fragment in R.id.container, chosen from the launching intent's screen extra.
 */
package com.torsatra.cricketwallpapers.activity;

import android.os.Bundle;

import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.fragment.AboutFragment;
import com.torsatra.cricketwallpapers.fragment.AutoChangeFragment;

/**
 * Shows the auto wallpaper settings or the about page, as the intent's "Screen" extra says; the
 * fragment sets the title.
 */
public class OtherOptionAct extends BaseAct {
    public static final String EXTRA_SCREEN = "Screen";
    public static final String SCREEN_AUTO_WALLPAPER = "AutoWallpaper";
    public static final String SCREEN_ABOUT = "About";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other_option);

        // Only on first creation; after recreation the fragment manager restores the fragment
        // already in the container.
        if (savedInstanceState == null) {
            // Any value other than SCREEN_ABOUT, including a missing extra, opens the auto
            // wallpaper settings. Calling equals on the constant handles a null extra.
            boolean about = SCREEN_ABOUT.equals(getIntent().getStringExtra(EXTRA_SCREEN));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, about ? new AboutFragment() : new AutoChangeFragment())
                    .commit();
        }
    }
}
