// Stand-in for the ironSource SDK internal lambda class (R8-renamed) com.ironsource.w6_2$a (compile stand-in: called members only).
package com.ironsource;

import android.view.View;

public class w6_2$a {
    public static void b(w6_2 owner, View first, View second) {
    }
}
