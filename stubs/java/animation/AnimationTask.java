// Stand-in for a library animation internal class (renamed) animation.AnimationTask (compile stand-in: called members only).
package animation;

public class AnimationTask {
    public void end() {
    }
}
