// Stand-in for Firebase messaging (not served here): only the members the app calls.
package com.google.firebase.messaging;

import com.google.android.gms.d.g;

import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public final Set<String> topics = new LinkedHashSet<String>();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public g<Void> a(String topic) {
        topics.add(topic);
        return new g<Void>(null);
    }
}
