// Stand-in for the AndroidX core ViewCompat insets helpers (renamed) viewcompat.InsetsSupport (compile stand-in: called members only).
package viewcompat;

import android.view.View;

public final class InsetsSupport {
    public static void requestApplyInsets(View view) {
    }
}
