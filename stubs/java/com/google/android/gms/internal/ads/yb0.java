// Stand-in for Google Play Billing's QueryProductDetailsParams.Product.Builder, obfuscated as com.google.android.gms.internal.ads.yb0 (c id, d type).
package com.google.android.gms.internal.ads;

public class yb0 {
    public String c;
    public String d;

    public yb0 a() {
        return this;
    }
}
