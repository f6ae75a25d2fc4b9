// Stand-in for the ironSource SDK internal lambda class (R8-renamed) com.ironsource.p4$c (compile stand-in: called members only).
package com.ironsource;

import java.util.List;

public class p4$c {
    public static void b(p4 owner, String value, p4.d callback) {
    }

    public static void c(p4 owner, long value, List first, List second, p4.d callback) {
    }
}
