// Stand-in for the Play services measurement internal flag values com.google.android.gms.internal.measurement.p3_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class p3_2 {
    public static Supplier<Object> a;
    public static Supplier<Object> b;
}
