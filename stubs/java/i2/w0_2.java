// Stand-in for the Jetpack Compose ui internal class (R8-renamed) (Choreographer frame callback) i2.w0_2 (compile stand-in: called members only).
package i2;

public class w0_2 implements android.view.Choreographer.FrameCallback {
    public void doFrame(long frameTimeNanos) {
    }
}
