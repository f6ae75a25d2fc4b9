// Stand-in for the Play services measurement internal flag loader com.google.android.gms.internal.measurement.g3 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class g3 {
    public static Supplier<Object> d;
}
