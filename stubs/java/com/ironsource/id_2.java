// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.id_2 (compile stand-in: called members only).
package com.ironsource;

public class id_2 {
    public static void J(id_2 owner, int tag, String value) {
    }
}
