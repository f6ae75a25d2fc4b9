// Stand-in for the Jetpack Compose ui internal class (PointerIcon defaults, renamed) app.pointer.input.PointerIcons (compile stand-in: called members only).
package app.pointer.input;

public final class PointerIcons {
    public static final PointerIconHandle DEFAULT = new PointerIconHandle();
}
