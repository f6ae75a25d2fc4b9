// Stand-in for the Jetpack Compose ui internal class pointer.PointerScopeImpl (compile stand-in: called members only).
package pointer;

public class PointerScopeImpl implements PointerScope {
}
