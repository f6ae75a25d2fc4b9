// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.bt (compile stand-in: called members only).
package com.ironsource;

import android.content.Context;

public class bt {
    public static void h(ts owner, Context context, vs listener, Context appContext) {
    }
}
