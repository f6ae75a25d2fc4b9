// Stand-in for the Google Mobile Ads SDK internal class (a Runnable posted through the coroutines HandlerContext) com.google.android.gms.internal.ads.ps0 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class ps0 implements Runnable {
    public void run() {
    }
}
