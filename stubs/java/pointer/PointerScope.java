// Stand-in for the Jetpack Compose ui internal interface (AwaitPointerEventScope, renamed) pointer.PointerScope (compile stand-in: called members only).
package pointer;

public interface PointerScope {
}
