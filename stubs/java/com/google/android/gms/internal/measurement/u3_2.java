// Stand-in for the Play services measurement internal flags interface com.google.android.gms.internal.measurement.u3_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public interface u3_2 {
}
