// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.fm0 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public interface fm0 {
    Object zza_3();
}
