// Stand-in for the ConstraintLayout-Compose internal class layoutid.LayoutIdPlaceholder (compile stand-in: called members only).
package layoutid;

public class LayoutIdPlaceholder {
    public LayoutIdPlaceholder(int kind) {
    }
}
