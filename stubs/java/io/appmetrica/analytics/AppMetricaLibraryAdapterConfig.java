// Stand-in for the AppMetrica AppMetricaLibraryAdapterConfig io.appmetrica.analytics.AppMetricaLibraryAdapterConfig (compile stand-in: called members only).
package io.appmetrica.analytics;

public class AppMetricaLibraryAdapterConfig {
}
