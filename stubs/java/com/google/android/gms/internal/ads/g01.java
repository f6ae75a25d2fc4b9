// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.g01 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class g01 {
    public static g01 a(gy0 creative, Object impression, ky0 impressionOwner, ky0 mediaOwner, boolean flag) {
        return null;
    }
}
