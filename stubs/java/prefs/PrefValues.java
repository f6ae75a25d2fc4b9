// Stand-in for the AndroidX DataStore preferences internal class (renamed) prefs.PrefValues (compile stand-in: called members only).
package prefs;

public final class PrefValues {
    public static Object getOrDefault(preferences.MutablePrefs prefs, preferences.PrefKey key, Object defaultValue) {
        return null;
    }
}
