// Stand-in for the Jetpack Compose ui internal interface (TraversableNode, renamed) app.node.TraversableNode (compile stand-in: called members only).
package app.node

interface TraversableNode {
    val key: Any
}
