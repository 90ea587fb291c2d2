// Stand-in for the Firebase pushed message (its served releases need AndroidX, which this app does
// not use): only the members the app calls.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
