// Stand-in for the Firebase Crashlytics settings JSON transform (renamed) settings.Callback2 (compile stand-in: called members only).
package settings;

import cloud.CloudSource;

import db.SettingsData;

public class Callback2 {
    public final int kind;

    public Callback2(int kind) {
        this.kind = kind;
    }

    public static SettingsData defaults(CloudSource source) {
        return null;
    }
}
