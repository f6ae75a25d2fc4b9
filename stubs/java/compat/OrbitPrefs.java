// Stand-in for the AndroidX ContentInfoCompat compat wrapper (renamed) compat.OrbitPrefs (compile stand-in: called members only).
package compat;

import android.view.ContentInfo;

public class OrbitPrefs {
    public OrbitPrefs(ContentInfo info) {
    }
}
