package com.google.android.gms.internal.ads;

/**
 * The orbital model set handed to the native viewer (OrbitalViewer.models): version a, then
 * per model its source, id and content (int[] b, c, d) and signature (String[] e).
 */
public final class ys {
    public final long a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public ys(long a, int[] b, int[] c, int[] d, String[] e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
