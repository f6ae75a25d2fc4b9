// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.DragStopEvent (compile stand-in: called members only).
package app.compose.gestures;

public class DragStopEvent {
}
