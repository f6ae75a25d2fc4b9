package app.store;

import android.content.SharedPreferences;

/** Something that owns a SharedPreferences file (CachedLong reads and writes through it). */
public interface PreferenceStore {
    SharedPreferences getPreferences();
}
