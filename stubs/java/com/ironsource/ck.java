// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.ck (compile stand-in: called members only).
package com.ironsource;

import android.content.Context;

import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;

public class ck {
    public static void d(InitRequest request, Context context, InitListener listener) {
    }
}
