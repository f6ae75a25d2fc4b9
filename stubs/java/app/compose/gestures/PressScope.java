// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.PressScope (compile stand-in: called members only).
package app.compose.gestures;

public class PressScope {
    public Object awaitFinishOrCancel(continuations.ContinuationBase completion) {
        return null;
    }

    public Object awaitFinish(continuations.ContinuationBase completion) {
        return null;
    }
}
