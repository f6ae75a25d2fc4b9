// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.x5_2 (compile stand-in: called members only).
package com.ironsource;

import android.view.View;
import android.widget.FrameLayout;

public class x5_2 {
    public static void I(x5_2 owner, View view, FrameLayout.LayoutParams params) {
    }
}
