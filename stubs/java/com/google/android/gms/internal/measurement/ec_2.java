// Stand-in for the Play services measurement internal step (R8-renamed) com.google.android.gms.internal.measurement.ec_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class ec_2 {
    public ec_2(int kind) {
    }
}
