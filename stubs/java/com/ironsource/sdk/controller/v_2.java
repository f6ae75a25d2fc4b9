// Stand-in for the ironSource SDK controller internal class (R8-renamed) com.ironsource.sdk.controller.v_2 (compile stand-in: called members only).
package com.ironsource.sdk.controller;

public class v_2 {
    public static void i(v_2 owner, String value) {
    }

    public static class r_2 {
        public static void a(r_2 owner, String value) {
        }
    }
}
