// Stand-in for the Facebook ad type (not served here): an empty marker interface.
package com.facebook.ads;

public interface a_2 {
}
