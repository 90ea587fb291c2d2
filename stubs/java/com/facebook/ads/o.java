// Stand-in for the Facebook native ad (not served here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class o implements a_2 {
    private r listener;
    private boolean loaded;

    public o(Context context, String placementId) {
    }

    public void a(r listener) {
        this.listener = listener;
    }

    public void h() {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                r l = listener;
                if (l != null) {
                    l.a(o.this);
                }
            }
        });
    }

    public boolean i() {
        return loaded;
    }

    public void j() {
    }

    // No ad content here: the texts are empty.
    public String l() {
        return "";
    }

    public String m() {
        return "";
    }

    public String n() {
        return "";
    }

    public String o() {
        return "";
    }

    // Registering views for clicks keeps nothing: there is no ad to click through to.
    public void a(View view, MediaView media, List<View> clickable) {
    }

    public void a(View view, MediaView media, AdIconView icon, List<View> clickable) {
    }
}
