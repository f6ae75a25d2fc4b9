// Stand-in for the Jetpack Compose ui internal interface (PointerInputModifierNode, renamed) input.PointerTarget (compile stand-in: called members only).
package input;

public interface PointerTarget {
}
