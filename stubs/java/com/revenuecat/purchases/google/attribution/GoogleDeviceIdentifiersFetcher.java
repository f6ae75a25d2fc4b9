// Stand-in for the RevenueCat internal device identifiers fetcher com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher (compile stand-in: called members only).
package com.revenuecat.purchases.google.attribution;

import android.app.Application;

public class GoogleDeviceIdentifiersFetcher {
    public static void a(GoogleDeviceIdentifiersFetcher owner, Application application, sd.c completion) {
    }
}
