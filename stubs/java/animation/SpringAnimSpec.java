// Stand-in for the Jetpack Compose animation internal class animation.SpringAnimSpec (compile stand-in: called members only).
package animation;

public class SpringAnimSpec extends AnimSpec {
}
