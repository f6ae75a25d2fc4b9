// Stand-in for the Google Mobile Ads InitializationStatus com.google.android.gms.ads.initialization.InitializationStatus (compile stand-in: called members only).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
