// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.I0 (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

public class I0 {
    public static void a(I0 owner, String first, String second, String third) {
    }
}
