// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.DragNode (compile stand-in: called members only).
package app.compose.gestures;

public class DragNode {
    public static Object handleDragDelta(DragNode node, DragDeltaEvent event, continuations.ContinuationBase completion) {
        return null;
    }

    public static Object handleDragStop(DragNode node, DragStopEvent event, continuations.ContinuationBase completion) {
        return null;
    }

    public static Object awaitPreFling(DragNode node, continuations.ContinuationBase completion) {
        return null;
    }
}
