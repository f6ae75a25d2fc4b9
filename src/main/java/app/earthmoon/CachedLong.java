/*
 * Caches one long preference in memory. get() reads it from the store's SharedPreferences on first
 * use, and set() writes it back with apply() while updating the cached copy.
 */
package app.earthmoon;

import android.content.SharedPreferences;

import app.common.KindTask;
import app.store.PreferenceStore;
import app.util.Checks;

import java.util.Objects;

public final class CachedLong {

    public boolean loaded;
    public final Object key;
    public Object prefs;
    public long value;
    public long cached;

    public long get() {
        if (!this.loaded) {
            this.loaded = true;
            // Read only once; later calls return the cached value. defaultValue is what getLong
            // returns when the key is absent.
            this.cached = ((PreferenceStore) this.prefs).getPreferences().getLong((String) this.key, this.value);
        }
        return this.cached;
    }

    public void set(long value) {
        SharedPreferences prefs = ((PreferenceStore) this.prefs).getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong((String) this.key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later first get() still sees this value.
        editor.apply();
        this.cached = value;
    }

    public CachedLong() {
        KindTask task = new KindTask(23);
        this.cached = -1;
        this.key = task;
    }

    public CachedLong(PreferenceStore store, String prefKey, long defaultValue) {
        Objects.requireNonNull(store);
        this.prefs = store;
        Checks.checkNotEmpty(prefKey);
        this.key = prefKey;
        this.value = defaultValue;
    }
}
