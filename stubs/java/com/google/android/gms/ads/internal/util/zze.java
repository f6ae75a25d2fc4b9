// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.ads.internal.util.zze (compile stand-in: called members only).
package com.google.android.gms.ads.internal.util;

public final class zze {
    public static int zza;
}
