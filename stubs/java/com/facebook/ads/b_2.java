// Stand-in for the Facebook ad-choices view (not served here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class b_2 extends View {
    public b_2(Context context, o ad, boolean expandable) {
        super(context);
    }
}
