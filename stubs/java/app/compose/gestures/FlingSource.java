// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.FlingSource (compile stand-in: called members only).
package app.compose.gestures;

public class FlingSource {
    public Object dispatchFling(long available, long velocity, continuations.ContinuationBase completion) {
        return null;
    }
}
