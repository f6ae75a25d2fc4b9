// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.ky0 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class ky0 {
    public static ky0 NONE;
}
