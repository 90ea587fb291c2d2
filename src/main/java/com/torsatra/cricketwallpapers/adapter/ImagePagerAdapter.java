/*
 * Supplies one WallpaperFragment per image URL to a ViewPager, passing each fragment its page
 * index and URL as arguments. FragmentStatePagerAdapter may destroy off-screen pages and call
 * getItem again, so each call builds a fresh fragment.
 */
package com.torsatra.cricketwallpapers.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torsatra.cricketwallpapers.fragment.WallpaperFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    List<String> imageUrls;
    FragmentManager fragmentManager;

    public ImagePagerAdapter(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        this.fragmentManager = fm;
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        // These two entries are the only data the adapter hands the fragment; the URL String
        // travels as a Serializable.
        bundle.putInt("CurrentPosition", position);
        bundle.putSerializable("CurrentImage", imageUrls.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
}
