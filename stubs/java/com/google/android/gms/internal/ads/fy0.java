// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.fy0 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class fy0 {
    public fy0(g01 configuration, y7_2 context, String id) {
    }
}
