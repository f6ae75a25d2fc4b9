// Stand-in for the Firebase components Qualified key (renamed) components.ComponentKey (compile stand-in: called members only).
package components;

public class ComponentKey {
    public static ComponentKey of(Class<?> type) {
        return new ComponentKey();
    }
}
