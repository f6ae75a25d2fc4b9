// Stand-in for the Play services DeferredLifecycleHelper (R8-renamed) com.google.android.gms.internal.ads.p30 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public class p30 {
    public Object d_3;
    public Object k = new ArrayList<Object>();
}
