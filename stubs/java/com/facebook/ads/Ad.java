// Stand-in for the Facebook Audience Network ad type (an ad service: no ad is served here): an empty
// marker interface.
package com.facebook.ads;

public interface Ad {
}
