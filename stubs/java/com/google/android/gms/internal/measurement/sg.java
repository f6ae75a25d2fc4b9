// Stand-in for the Play services measurement internal constants (R8-renamed) com.google.android.gms.internal.measurement.sg (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class sg {
    public static int a;
}
