// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.ScopedAction (compile stand-in: called members only).
package app.compose.gestures;

public class ScopedAction {
    public Object invoke(Object scope, Object completion) {
        return null;
    }
}
