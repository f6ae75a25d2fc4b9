// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.c7_2 (compile stand-in: called members only).
package com.ironsource;

public class c7_2 {
    public static void b(c7_2 owner, zj first, dh second) {
    }
}
