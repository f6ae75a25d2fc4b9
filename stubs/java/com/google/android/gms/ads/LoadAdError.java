// Stand-in for the Google Mobile Ads LoadAdError com.google.android.gms.ads.LoadAdError (plain: error code).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}
