// Stand-in for the Jetpack Compose internal class (Modifier.Node, renamed) nodes.AttachableNode (compile stand-in: called members only).
package nodes;

public class AttachableNode {
    public app.modifier.Node node;
}
