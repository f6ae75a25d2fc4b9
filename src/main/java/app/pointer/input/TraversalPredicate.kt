/*
 * Traversal callback that updates a shared boolean flag and tells the traversal how to go on;
 * caseIndex chooses the behaviour. Case 0 clears the flag and cancels at the first pressed
 * HoverIconModifierNode. Case 1 skips detached subtrees. Every other case ORs each scrollable
 * container's active state into the flag. The caller sets the flag's starting value and reads it
 * after the traversal.
 */
package app.pointer.input

import app.compose.gestures.ScrollableContainerNode
import app.node.TraversableNode
import app.node.TraversalResult
import app.tracking.TrackedNode
import app.visit.NodeVisitor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class TraversalPredicate(
    val flag: Ref.BooleanRef,
    val caseIndex: Int
) :
    Lambda<Any?>(1),
    (Any?) -> Any? {

    /**
     * Selects case 1, which reads only the flag.
     */
    constructor(visitor: NodeVisitor, node: TrackedNode, flag: Ref.BooleanRef) : this(flag, 1)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                if ((p1 as HoverIconModifierNode).pressed) {
                    flag.element = false
                    TraversalResult.CancelTraversal
                } else {
                    TraversalResult.ContinueTraversal
                }
            }
            1 -> {
                val trackedNode = p1 as TrackedNode
                // A detached node prunes its subtree. An attached one leaves the flag unchanged
                // and lets traversal continue.
                if (!trackedNode.isAttached) {
                    TraversalResult.SkipSubtreeAndContinueTraversal
                } else {
                    flag.element = flag.element
                    TraversalResult.ContinueTraversal
                }
            }
            else -> {
                val traversableNode = p1 as TraversableNode
                // Once true, the flag stays true, and from the first active container on the
                // return value is false. For example, an inactive container followed by an active
                // one returns true, then false.
                flag.element =
                    flag.element || (traversableNode as ScrollableContainerNode).active
                !flag.element
            }
        }
    }
}
