// Stand-in for the AndroidX core ActivityCompat (renamed) compat.PermissionCompat (compile stand-in: called members only).
package compat;

import android.app.Activity;

public final class PermissionCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
