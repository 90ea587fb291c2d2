/*
 * Callback that reports a clicked view and its list position.
 */
package com.torsatra.cricketwallpapers.listener;

import android.view.View;

public interface ClickPositionListener {
    public void onItemClick(View v, int position);
}
