// Stand-in for the Firebase FirebaseApp (renamed) platform.AdIdProvider (compile stand-in: called members only).
package platform;

import android.content.Context;

public class AdIdProvider {
    public Context context;

    public void ensureActive() {
    }

    public String persistenceKey() {
        return null;
    }
}
