// Stand-in for the Firebase components Lazy (renamed) components.Lazy (compile stand-in: called members only).
package components;

public class Lazy {
    public Object get() {
        return null;
    }
}
