// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.p4 (compile stand-in: called members only).
package com.ironsource;

public class p4 {
    public static class d {
    }
}
