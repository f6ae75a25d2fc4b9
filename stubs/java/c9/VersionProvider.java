// Stand-in for the Play services DynamiteModule VersionPolicy.IVersions (renamed) c9.VersionProvider (compile stand-in: called members only).
package c9;

import android.content.Context;

public interface VersionProvider {
    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);

    int getLocalVersion(Context context, String moduleId);
}
