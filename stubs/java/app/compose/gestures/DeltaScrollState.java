// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.DeltaScrollState (compile stand-in: called members only).
package app.compose.gestures;

public class DeltaScrollState {
    public Object onDelta;
    public Flag lastScrolledForward;
    public Flag lastScrolledBackward;

    public static class Flag {
        public void setValue(boolean value) {
        }
    }
}
