// Stand-in for the Play services internal class com.google.android.gms.internal.ads.oi (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

public class oi {
}
