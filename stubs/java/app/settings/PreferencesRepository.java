// Stand-in for the Firebase JavaDataStorage on DataStore (renamed) app.settings.PreferencesRepository (compile stand-in: called members only).
package app.settings;

public class PreferencesRepository {
    public Store dataStore;

    public static class Store {
        public kotlinx.coroutines.flow.Flow<Prefs> data;
    }

    public static class Prefs {
        public java.util.Map asMap() {
            return null;
        }
    }
}
