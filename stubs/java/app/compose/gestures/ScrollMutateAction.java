// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.ScrollMutateAction (compile stand-in: called members only).
package app.compose.gestures;

public class ScrollMutateAction {
    public ScrollMutateAction(float velocity, Object state, Object scope, coroutines.Continuation2 completion) {
    }
}
