// Stand-in for the AndroidX core FontRequest (R8-renamed) com.google.android.gms.internal.ads.id0 (compile stand-in: called members only).
package com.google.android.gms.internal.ads;

import java.util.List;

public class id0 {
    public id0(String authority, String packageName, String query, List certificates) {
    }
}
