// Stand-in for the Jetpack Compose ui internal class (Offset, renamed) geometry.Offset (compile stand-in: called members only).
package geometry;

public class Offset {
    public Offset(long packed) {
    }
}
