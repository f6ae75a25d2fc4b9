// Stand-in for the Jetpack Compose foundation internal class app.compose.gestures.MotionSession (compile stand-in: called members only).
package app.compose.gestures;

public interface MotionSession {
    float scrollBy(float delta);

    default Object getSource() {
        return null;
    }
}
