// Stand-in for the Firebase heartbeat storage on DataStore preferences (renamed) entries.EntryStore (compile stand-in: called members only).
package entries;

public class EntryStore {
    public static preferences.PrefKey LAST_VALUE_KEY;
    public static preferences.PrefKey COUNT_KEY;

    public preferences.PrefKey findKey(preferences.MutablePrefs prefs, String value) {
        return null;
    }

    public void removeValue(preferences.MutablePrefs prefs, String value) {
    }
}
