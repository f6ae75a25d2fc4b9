// Stand-in for the Play services measurement internal future step (R8-renamed) com.google.android.gms.internal.measurement.zd_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class zd_2 {
    public Object b;

    public zd_2(rg factory, int kind, ec_2 step) {
    }
}
