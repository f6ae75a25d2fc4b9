// Stand-in for the Jetpack Compose foundation internal lambda app.compose.gestures.ScopeBinding (compile stand-in: called members only).
package app.compose.gestures;

public class ScopeBinding {
    public ScopeBinding(Object first, int kind, Object second) {
    }
}
