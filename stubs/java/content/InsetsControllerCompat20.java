// Stand-in for the AndroidX WindowInsetsControllerCompat pre-API-30 implementation (renamed satellite.cache.CatalogStore in app/libversion/Dispatcher2, a name the app's catalog store holds) (compile stand-in: called members only).
package content;

import android.view.View;

public class InsetsControllerCompat20 {
    public InsetsControllerCompat20(View view, int kind) {
    }
}
