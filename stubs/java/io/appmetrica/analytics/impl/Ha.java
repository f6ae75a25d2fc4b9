// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.Ha (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

public class Ha {
    public static void a(Ha owner, int value) {
    }
}
