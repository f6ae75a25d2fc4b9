// Stand-in for the Play services measurement internal factory provider (R8-renamed) com.google.android.gms.internal.measurement.cg_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public final class cg_2 {
    public static rg a() {
        return null;
    }
}
