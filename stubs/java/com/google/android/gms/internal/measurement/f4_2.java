// Stand-in for the Play services measurement internal flag holder com.google.android.gms.internal.measurement.f4_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class f4_2 {
    public static f4_2 d;
    public f4_2 c;
}
