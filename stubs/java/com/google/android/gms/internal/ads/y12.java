// Stand-in for the AndroidX core window API 29 helpers (R8-renamed) com.google.android.gms.internal.ads.y12 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

import android.view.Window;

public final class y12 {
    public static void s(Window window) {
    }

    public static void j(Window window) {
    }
}
