// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.t2_2 (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

public class t2_2 {
    public static void a(t2_2 owner) {
    }
}
