// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.JetSource (compile stand-in: called members only).
package app.compose.gestures;

public class JetSource {
    public Object animate(Object scope, Object spec, continuations.ContinuationBase completion) {
        return null;
    }
}
