// Stand-in for the AdMob ad request and its builder (not served here): only the members the app calls.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<String> testDevices;

    private c_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class a_2 {
        private final List<String> testDevices = new ArrayList<String>();

        public a_2() {
        }

        public a_2 b(String testDeviceId) {
            testDevices.add(testDeviceId);
            return this;
        }

        public c_2 a() {
            return new c_2(new ArrayList<String>(testDevices));
        }
    }
}
