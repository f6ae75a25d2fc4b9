// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.hm (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class hm {
    public hm(String name, String version) {
    }
}
