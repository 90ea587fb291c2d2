package com.torsatra.cricketwallpapers.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

public class BaseFragment extends android.support.v4.app.g {
    public Activity activity;

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(t().getWindowToken(), 0);
    }
}
