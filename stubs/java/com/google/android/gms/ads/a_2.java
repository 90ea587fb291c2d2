// Stand-in for the AdMob ad listener (not served here): only the members the app calls.
package com.google.android.gms.ads;

public class a_2 {
    public void c() {
    }
}
