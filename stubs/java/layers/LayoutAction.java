// Stand-in for the ConstraintLayout-Compose internal lambda layers.LayoutAction (compile stand-in: called members only).
package layers;

public class LayoutAction {
    public LayoutAction(Object frame, int kind) {
    }
}
