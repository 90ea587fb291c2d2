// Stand-in for the AdMob interstitial ad (not served here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g {
    private boolean loaded;
    private a_2 listener;

    public g(Context context) {
    }

    public void a(String unitId) {
    }

    public boolean a() {
        return loaded;
    }

    public void a(c_2 request) {
        loaded = true;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void b() {
        loaded = false;
        // The listener is read when the runnable runs, since the app sets it after b().
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a_2 l = listener;
                if (l != null) {
                    l.c();
                }
            }
        });
    }
}
