/*
 * Like button: setChecked swaps between the on and off like icons, and playCheckAnimation springs
 * the view from 60% to full size over 300 ms.
 */
package com.torsatra.cricketwallpapers.extraCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torsatra.cricketwallpapers.R;

/**
 * The like button; its checked and unchecked states show different images.
 */
public class AnimButton extends ImageView {

    public AnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        setImageResource(checked ? R.drawable.icon_like_on : R.drawable.icon_like_off);
    }

    public void playCheckAnimation() {
        setScaleX(0.6f);
        setScaleY(0.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
