// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.ScrollSource (compile stand-in: called members only).
package app.compose.gestures;

public class ScrollSource {
    public ScrollSource(runtime.StateRef state, int kind) {
    }
}
