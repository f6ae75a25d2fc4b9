// Stand-in for the Jetpack Compose ui internal class (Modifier.Node, renamed) app.modifier.Node (compile stand-in: called members only).
package app.modifier;

public class Node {
    public boolean isAttached;

    public void onDetach() {
    }
}
