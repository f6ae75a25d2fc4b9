// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.y7_2 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class y7_2 {
    public y7_2(hm partner, android.webkit.WebView webView, String referenceData, String customReferenceData, ey0 type) {
    }
}
