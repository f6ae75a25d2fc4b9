// Stand-in for the Jetpack Compose animation internal class animation.TransitionState (compile stand-in: called members only).
package animation;

public class TransitionState {
}
