// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.hm (compile stand-in: called members only).
package com.ironsource;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class hm {
    public static void r(hm owner, LevelPlayAdError error, LevelPlayAdInfo info) {
    }

    public static void b(Activity activity, hm owner, String placement) {
    }

    public static void s(hm owner, long token, LevelPlayAdError error) {
    }

    public static void t(hm owner, long time) {
    }
}
