// Stand-in for the AppMetrica id-sync internal class (R8-renamed) io.appmetrica.analytics.idsync.impl.u_2 (compile stand-in: called members only).
package io.appmetrica.analytics.idsync.impl;

import io.appmetrica.analytics.coreapi.internal.executors.IHandlerExecutor;

public class u_2 {
    public static void a(u_2 owner, String first, String second, IHandlerExecutor executor, long value) {
    }
}
