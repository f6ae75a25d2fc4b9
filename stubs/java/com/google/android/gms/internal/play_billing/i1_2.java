// Stand-in for the protobuf-lite ByteString (R8-renamed under Play Billing) com.google.android.gms.internal.play_billing.i1_2 (compile stand-in: called members only).
package com.google.android.gms.internal.play_billing;

public class i1_2 {
    public int f() {
        return 0;
    }

    public byte a(int index) {
        return 0;
    }
}
