// Stand-in for the Jetpack Compose ui internal class (Modifier, renamed) surface.ZoomState (compile stand-in: called members only).
package surface;

public class ZoomState {
    public ZoomState then(Object other) {
        return null;
    }
}
