// Stand-in for the Play services measurement internal flag holder com.google.android.gms.internal.measurement.m3_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class m3_2 {
    public static m3_2 d;
    public m3_2 c;
}
