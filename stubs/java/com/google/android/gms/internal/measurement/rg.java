// Stand-in for the Play services measurement internal factory (R8-renamed) com.google.android.gms.internal.measurement.rg (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

public class rg {
}
