/*
 * Sorts clicks by timing: a click within 300 ms of the previous one goes to onDoubleClick and any
 * other to onSingleClick. lastClickTime is updated after every click.
 */
package com.torsatra.cricketwallpapers.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 300) {
            onDoubleClick(v);
        } else {
            onSingleClick(v);
        }
        lastClickTime = now;
    }

    public abstract void onSingleClick(View v);
    public abstract void onDoubleClick(View v);

}
