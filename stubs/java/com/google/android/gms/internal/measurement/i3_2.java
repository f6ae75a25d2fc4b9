// Stand-in for the Play services measurement internal flag factory com.google.android.gms.internal.measurement.i3_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class i3_2 {
    public static i3_2 a;

    public Supplier<Object> f(int id, long value, String name) {
        return null;
    }

    public Supplier<Object> h(int id, String name, String value) {
        return null;
    }
}
