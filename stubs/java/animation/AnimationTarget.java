// Stand-in for the Jetpack Compose animation internal class animation.AnimationTarget (compile stand-in: called members only).
package animation;

public class AnimationTarget {
}
