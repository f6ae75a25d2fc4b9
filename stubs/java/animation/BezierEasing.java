// Stand-in for the Jetpack Compose animation internal class animation.BezierEasing (compile stand-in: called members only).
package animation;

public class BezierEasing {
    public BezierEasing(float a, float b, float c, float d) {
    }
}
