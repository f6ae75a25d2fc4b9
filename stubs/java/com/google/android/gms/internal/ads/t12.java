// Stand-in for the Google Mobile Ads SDK internal class (here a kotlinx.coroutines ClosedSendChannelException merged) com.google.android.gms.internal.ads.t12 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class t12 extends IllegalStateException {
    public t12(String message) {
    }
}
