// Stand-in for the Jetpack Compose ui internal class app.view.PointerChange (compile stand-in: called members only).
package app.view;

public class PointerChange {
    public String name() {
        return null;
    }

    public Object value() {
        return null;
    }
}
