package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The orbital layer's stored settings: enabled, orbitVisible, selectedNorad, filterMask (0..127),
 * filterVersion, catalogObjects.
 */
public final class OrbitPrefs {
    public final SharedPreferences preferences;

    public OrbitPrefs(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("earthmoon.orbital.v1", Context.MODE_PRIVATE);
    }

    /** All seven category bits unless a valid mask was stored. */
    public final int getFilterMask() {
        int mask = preferences.getInt("filterMask", 127);
        return mask < 0 || mask > 127 ? 127 : mask;
    }
}
