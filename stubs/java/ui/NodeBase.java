// Stand-in for the Jetpack Compose ui internal class ui.NodeBase (compile stand-in: called members only).
package ui;

public class NodeBase {
}
