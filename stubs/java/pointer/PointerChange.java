// Stand-in for the Jetpack Compose ui internal class (PointerInputChange, renamed) pointer.PointerChange (compile stand-in: called members only).
package pointer;

public class PointerChange {
    public long position;
}
