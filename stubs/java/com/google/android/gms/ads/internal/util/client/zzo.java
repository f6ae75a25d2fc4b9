// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.ads.internal.util.client.zzo (compile stand-in: called members only).
package com.google.android.gms.ads.internal.util.client;

public final class zzo {
    public static void zzi(String message) {
    }
}
