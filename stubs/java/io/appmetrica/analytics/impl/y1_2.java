// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.y1_2 (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

public class y1_2 {
    public static void a(Object[] values) {
    }

    public void e() {
    }
}
