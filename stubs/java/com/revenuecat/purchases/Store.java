// Stand-in for RevenueCat's Store enum (values used by the app).
package com.revenuecat.purchases;

public enum Store {
    PLAY_STORE
}
