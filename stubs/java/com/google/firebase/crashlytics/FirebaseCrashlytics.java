// Stand-in for the Firebase Crashlytics class com.google.firebase.crashlytics.FirebaseCrashlytics (plain: keeps the collection flag).
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    public boolean collectionEnabled;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void deleteUnsentReports() {
    }

    public void log(String message) {
    }

    /**
     * Does nothing here, while Crashlytics records the throwable as a non-fatal report.
     */
    public void recordException(Throwable error) {
    }
}
