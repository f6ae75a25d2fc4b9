// Stand-in for the Play services measurement internal flag values com.google.android.gms.internal.measurement.h4_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class h4_2 {
    public static Supplier<Object> a;
}
