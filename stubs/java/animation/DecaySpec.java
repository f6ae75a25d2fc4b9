// Stand-in for the Jetpack Compose animation internal class animation.DecaySpec (compile stand-in: called members only).
package animation;

public class DecaySpec {
}
