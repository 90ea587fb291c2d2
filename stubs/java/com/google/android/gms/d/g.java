// Stand-in for the Play services task (not served here): a completed result holding a value.
package com.google.android.gms.d;

public class g<T> {
    private final T value;

    public g(T value) {
        this.value = value;
    }

    public g<T> a(d<T> listener) {
        listener.a(value);
        return this;
    }
}
