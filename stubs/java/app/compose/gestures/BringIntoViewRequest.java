// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.BringIntoViewRequest (compile stand-in: called members only).
package app.compose.gestures;

public class BringIntoViewRequest {
    public bringintoview.BoundsProvider currentBounds;
    public coroutines.CancellableContinuation continuation;

    public BringIntoViewRequest(bringintoview.BoundsProvider currentBounds, coroutines.CancellableContinuation continuation) {
    }
}
