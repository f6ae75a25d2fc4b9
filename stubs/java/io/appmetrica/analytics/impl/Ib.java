// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.Ib (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

public class Ib {
    public static void a(Ib owner) {
    }
}
