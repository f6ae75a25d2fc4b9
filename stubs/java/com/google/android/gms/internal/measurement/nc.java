// Stand-in for Google Play Billing's PendingPurchasesParams, obfuscated as com.google.android.gms.internal.measurement.nc.
package com.google.android.gms.internal.measurement;

public class nc {
    public nc(boolean enableOneTimeProducts) {
    }
}
