// Stand-in for the Jetpack Compose animation internal class animation.TweenAnimSpec (compile stand-in: called members only).
package animation;

public class TweenAnimSpec extends AnimSpec {
}
