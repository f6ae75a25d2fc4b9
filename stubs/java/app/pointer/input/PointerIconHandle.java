// Stand-in for the Jetpack Compose ui internal class (PointerIcon, renamed) app.pointer.input.PointerIconHandle (compile stand-in: called members only).
package app.pointer.input;

public class PointerIconHandle {
}
