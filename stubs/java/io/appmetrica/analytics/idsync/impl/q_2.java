// Stand-in for the AppMetrica id-sync internal class (R8-renamed) io.appmetrica.analytics.idsync.impl.q_2 (compile stand-in: called members only).
package io.appmetrica.analytics.idsync.impl;

public class q_2 {
    public static void a(J request, q_2 owner, G result) {
    }
}
