package com.google.android.gms.internal.ads;

/**
 * Two longs and a value, e.g. the stream bounds a cloud plan was built for and its entry.
 */
public final class pa_2 {
    public final long c;
    public final long d;
    public final Object e;

    public pa_2(long c, long d, Object e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /** True when t lies in [c, d). */
    public final boolean a(long t) {
        return t >= c && t < d;
    }
}
