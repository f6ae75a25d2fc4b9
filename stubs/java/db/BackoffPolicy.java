// Stand-in for the Firebase Crashlytics settings (renamed) db.BackoffPolicy (compile stand-in: called members only).
package db;

import com.google.android.gms.internal.ads.e6_2;

public class BackoffPolicy {
    public BackoffPolicy(long expiresAt, q6.ApiVersion session, e6_2 features, double uploadRate, double backoffBase, int backoffStep) {
    }
}
