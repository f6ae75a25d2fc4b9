// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.hv (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class hv {
    public static hv o;
    public boolean d;
}
