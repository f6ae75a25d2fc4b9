// Stand-in for the Firebase Crashlytics feature flags holder (R8-renamed under Play services) com.google.android.gms.internal.ads.e6_2 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class e6_2 {
    public e6_2(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
    }
}
