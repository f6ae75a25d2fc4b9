// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.ScrollLogic (compile stand-in: called members only).
package app.compose.gestures;

public class ScrollLogic {
    public Object outerScope;
    public Object nestedScope;
}
