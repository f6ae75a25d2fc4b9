// Stand-in for the Play services measurement internal flag holder com.google.android.gms.internal.measurement.q3_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class q3_2 {
    public static q3_2 d;
    public q3_2 c;
}
