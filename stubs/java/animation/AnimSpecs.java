// Stand-in for the Jetpack Compose animation internal class animation.AnimSpecs (compile stand-in: called members only).
package animation;

public final class AnimSpecs {
    public static SpringAnimSpec spring(int mask, Object visibilityThreshold) {
        return null;
    }

    public static TweenAnimSpec tween(int durationMillis, int delayMillis, Object easing, int mask) {
        return null;
    }
}
