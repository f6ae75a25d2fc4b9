// Stand-in for the Google Mobile Ads FullScreenContentCallback com.google.android.gms.ads.FullScreenContentCallback (compile stand-in: called members only).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
