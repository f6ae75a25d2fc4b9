// Stand-in for the Play services measurement internal class (R8-renamed) com.google.android.gms.internal.measurement.pg (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class pg {
}
