// Stand-in for the Play services measurement internal flag holder com.google.android.gms.internal.measurement.w3_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class w3_2 {
    public static w3_2 d;
    public w3_2 c;
}
