// Stand-in for the Play services measurement internal value (R8-renamed) com.google.android.gms.internal.measurement.l0_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class l0_2 {
}
