// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.e_2 (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

public class e_2 {
    public void a() {
    }
}
