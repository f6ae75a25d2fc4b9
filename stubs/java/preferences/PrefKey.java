// Stand-in for the AndroidX DataStore preferences internal class (renamed) preferences.PrefKey (compile stand-in: called members only).
package preferences;

public class PrefKey {
    public String name;
}
