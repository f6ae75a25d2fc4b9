// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.ml (compile stand-in: called members only).
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class ml {
    public static void m(LevelPlayAdInfo info, LevelPlayAdError error, ml owner) {
    }
}
