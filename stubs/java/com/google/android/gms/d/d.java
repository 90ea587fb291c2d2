// Stand-in for the Play services task success listener (not served here).
package com.google.android.gms.d;

public interface d<T> {
    void a(T result);
}
