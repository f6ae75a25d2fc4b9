package storage;

import android.content.SharedPreferences;

import app.ads.AdRequestConfig;

/**
 * Writes a layer selection in the shape the readers parse back (AdRequestConfig.parse): the
 * master switch as "enabled", the per-item choices as "catalogObjects" and the category bits as
 * "filterMask".
 */
public final class LayerSettingsStore {
    private LayerSettingsStore() {
    }

    public static void save(SharedPreferences prefs, AdRequestConfig selection) {
        prefs.edit()
                .putBoolean("enabled", selection.enabled)
                .putStringSet("catalogObjects", selection.toStringSet())
                .putInt("filterMask", selection.mask)
                .putInt("filterVersion", 1)
                .apply();
    }
}
