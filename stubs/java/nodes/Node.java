// Stand-in for the Jetpack Compose ui LayoutNode (renamed) nodes.Node (compile stand-in: called members only).
package nodes;

public class Node {
}
