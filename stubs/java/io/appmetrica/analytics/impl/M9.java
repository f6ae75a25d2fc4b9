// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.M9 (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

public class M9 {
    public static void a(sg sink, Ag streams) {
    }

    public static void a(M9 reporter, sg streams) {
    }
}
