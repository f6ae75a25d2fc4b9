// Stand-in for the Play services measurement SDK com.google.android.gms.measurement.api.AppMeasurementSdk (compile stand-in: called members only).
package com.google.android.gms.measurement.api;

public class AppMeasurementSdk {
    public void a(analytics.EventListener listener) {
    }
}
