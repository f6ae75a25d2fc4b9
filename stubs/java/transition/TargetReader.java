// Stand-in for the Jetpack Compose animation internal lambda transition.TargetReader (compile stand-in: called members only).
package transition;

public class TargetReader {
    public TargetReader(Object owner, int kind) {
    }
}
