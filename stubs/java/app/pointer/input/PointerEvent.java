// Stand-in for the Jetpack Compose ui internal class (PointerEvent, renamed) app.pointer.input.PointerEvent (compile stand-in: called members only).
package app.pointer.input;

public class PointerEvent {
    public int type;
}
