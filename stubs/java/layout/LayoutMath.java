// Stand-in for the Google Maps SDK UiSettings (renamed) layout.LayoutMath (compile stand-in: called members only).
package layout;

public class LayoutMath {
    public LayoutMath(Object delegate, int kind) {
    }
}
