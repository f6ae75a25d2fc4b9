// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.ey0 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class ey0 {
    public static ey0 HTML;
}
