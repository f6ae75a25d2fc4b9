// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.wm (compile stand-in: called members only).
package com.ironsource;

import android.content.Context;

import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

public class wm {
    public static void d(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
    }
}
