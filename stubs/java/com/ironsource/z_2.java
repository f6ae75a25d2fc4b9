// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.z_2 (compile stand-in: called members only).
package com.ironsource;

public class z_2 {
    public static void i(z_2 owner, int tag, String value) {
    }
}
