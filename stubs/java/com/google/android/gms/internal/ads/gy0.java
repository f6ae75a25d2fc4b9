// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.gy0 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class gy0 {
    public static gy0 VIDEO;
}
