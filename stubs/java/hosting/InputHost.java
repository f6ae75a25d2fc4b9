// Stand-in for the Jetpack Compose ui internal class (AndroidComposeView, renamed) hosting.InputHost (compile stand-in: called members only).
package hosting;

public class InputHost {
    public boolean hoverExitPending;
    public android.view.MotionEvent lastHoverEvent;

    public void dispatchHoverExit(android.view.MotionEvent event) {
    }
}
