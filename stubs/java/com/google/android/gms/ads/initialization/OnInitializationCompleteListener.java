// Stand-in for the Google Mobile Ads OnInitializationCompleteListener com.google.android.gms.ads.initialization.OnInitializationCompleteListener (compile stand-in: called members only).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
