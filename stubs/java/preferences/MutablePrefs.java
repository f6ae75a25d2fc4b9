// Stand-in for the AndroidX DataStore preferences internal class (renamed) preferences.MutablePrefs (compile stand-in: called members only).
package preferences;

public class MutablePrefs {
    public java.util.Map<Object, Object> asMap() {
        return null;
    }

    public void putSet(PrefKey key, java.util.Set value) {
    }

    public void put(PrefKey key, Object value) {
    }
}
