// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.zc0 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public final class zc0 {
    public static ky0 k(String value) {
        return null;
    }

    public static Object l(String value) {
        return null;
    }

    public static gy0 m(String value) {
        return null;
    }
}
