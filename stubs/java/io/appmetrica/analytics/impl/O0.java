// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.O0 (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

public class O0 {
    public static void a(O0 owner, PluginErrorDetails details, String message) {
    }

    public static void a(O0 owner, String message, String stacktrace, PluginErrorDetails details) {
    }

    public static void a(O0 owner, PluginErrorDetails details) {
    }
}
