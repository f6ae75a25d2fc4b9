// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.ScrollableContainerNode (compile stand-in: called members only).
package app.compose.gestures;

public class ScrollableContainerNode {
    public boolean active;
}
