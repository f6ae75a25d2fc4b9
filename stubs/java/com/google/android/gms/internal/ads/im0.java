// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.im0 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class im0 {
    public im0(fy0 session, y7_2 context) {
    }
}
