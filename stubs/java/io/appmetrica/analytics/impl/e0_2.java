// Stand-in for the AppMetrica internal class (R8-renamed) io.appmetrica.analytics.impl.e0_2 (compile stand-in: called members only).
package io.appmetrica.analytics.impl;

import android.content.Context;

import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;

public class e0_2 {
    public static void a(e0_2 owner, Context context, AppMetricaLibraryAdapterConfig config) {
    }
}
