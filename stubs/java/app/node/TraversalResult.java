// Stand-in for the Jetpack Compose ui internal enum (TraversableNode.TraverseDescendantsAction, renamed) app.node.TraversalResult (compile stand-in: called members only).
package app.node;

public enum TraversalResult {
    ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal
}
