// Stand-in for the Facebook Audience Network ad-choices view (an ad service: no ad is served here):
// only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
