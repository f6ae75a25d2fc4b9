// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.z_2 (compile stand-in: called members only).
package com.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public class z_2 {
    public static void i(z_2 owner, int tag, String value) {
    }

    public static void g(z_2 owner, AdapterErrorType type, int index, String message) {
    }
}
