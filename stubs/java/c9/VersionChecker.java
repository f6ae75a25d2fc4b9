// Stand-in for the Play services DynamiteModule version lookup (renamed) c9.VersionChecker (compile stand-in: called members only).
package c9;

import android.content.Context;

public final class VersionChecker {
    public static int remoteVersion(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }

    public static int localVersion(Context context, String moduleId) {
        return 0;
    }
}
