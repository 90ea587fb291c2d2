// Stand-in for the AdMob ad listener (an ad service: no ad is served here): only the members the app
// calls.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
