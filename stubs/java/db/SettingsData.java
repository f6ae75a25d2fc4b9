// Stand-in for the Firebase Crashlytics settings (renamed) db.SettingsData (compile stand-in: called members only).
package db;

import com.google.android.gms.internal.ads.e6_2;

public class SettingsData {
    public SettingsData(long expiresAt, crash.SessionSettings session, e6_2 features, double uploadRate, double backoffBase, int backoffStep) {
    }
}
