// Stand-in for the Jetpack Compose internal class (frame-clock callback, renamed) app.frame.FrameCallback (compile stand-in: called members only).
package app.frame;

public class FrameCallback {
    public FrameCallback(int kind, Object action) {
    }
}
