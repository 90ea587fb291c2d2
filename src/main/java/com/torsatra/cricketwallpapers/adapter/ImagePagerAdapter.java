package com.torsatra.cricketwallpapers.adapter;

import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.r;

import com.torsatra.cricketwallpapers.fragment.WallpaperFragment;

import java.util.List;

public class ImagePagerAdapter extends r {

    List<String> imageUrls;
    l fragmentManager;

    public ImagePagerAdapter(l fm, List<String> imageUrls) {
        super(fm);
        this.fragmentManager = fm;
        this.imageUrls = imageUrls;
    }

    /**
     * Creates a new WallpaperFragment for each page, passing its position and URL in the arguments
     * bundle.
     */
    @Override
    public g a(int position) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CurrentPosition", position);
        bundle.putSerializable("CurrentImage", imageUrls.get(position));
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public int b() {
        return imageUrls.size();
    }
}
