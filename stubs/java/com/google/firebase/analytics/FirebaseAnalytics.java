// Stand-in for the Firebase Analytics class com.google.firebase.analytics.FirebaseAnalytics (plain: keeps collection flag, consent and logged events in memory).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public boolean collectionEnabled = true;
    public final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    public final List<String> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> settings) {
        consent.putAll(settings);
    }

    /**
     * Only the name is recorded and the params are dropped, where Firebase logs the event with its
     * parameters.
     */
    public void logEvent(String name, Bundle params) {
        events.add(name);
    }

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }
}
