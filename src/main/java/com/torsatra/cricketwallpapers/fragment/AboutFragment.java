/*
 * Shows the about screen. It inflates the layout, writes a fixed version label into the version
 * text view and, on each resume, sets the host activity's title to the about-us string.
 */
package com.torsatra.cricketwallpapers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.extraCustom.MyTextView;

public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_abt_us_developer, container, false);

        MyTextView tvVersion = view.findViewById(R.id.tv_version);
        tvVersion.setText("1.0");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // activity is set in BaseFragment.onAttach only when the context is an Activity, so it can
        // be null here.
        if (activity != null) {
            activity.setTitle(getString(R.string.txt_about_us));
        }
    }
}
