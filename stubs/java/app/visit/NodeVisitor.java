// Stand-in for the Jetpack Compose ui internal class app.visit.NodeVisitor (compile stand-in: called members only).
package app.visit;

public class NodeVisitor {
}
