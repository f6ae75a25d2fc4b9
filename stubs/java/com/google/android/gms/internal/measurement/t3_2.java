// Stand-in for the Play services measurement internal flag holder com.google.android.gms.internal.measurement.t3_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class t3_2 {
    public static t3_2 d;
    public t3_2 c;
}
