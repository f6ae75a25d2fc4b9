// Stand-in for the Jetpack Compose animation internal class animation.AnimSpec (compile stand-in: called members only).
package animation;

public class AnimSpec {
}
