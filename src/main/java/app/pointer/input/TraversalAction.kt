/*
 * One-argument callback whose behaviour is chosen by caseIndex. It serves either as a node
 * traversal action or as a text formatter. Case 1 clears cached values on attached tracked nodes,
 * case 0 accepts a HoverIconModifierNode and returns true, and every other case renders a pointer
 * change as text.
 */
package app.pointer.input

import app.node.TraversalResult
import app.tracking.TrackedNode
import app.view.PointerChange
import kotlin.jvm.internal.Lambda

class TraversalAction(
    target: Any?,
    val caseIndex: Int
) :
    Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            1 -> {
                val trackedNode = p1 as TrackedNode
                // A detached node has itself and its subtree skipped; an attached one has cached
                // cleared, and traversal continues.
                if (!trackedNode.node.isAttached) {
                    TraversalResult.SkipSubtreeAndContinueTraversal
                } else {
                    trackedNode.cached = null
                    TraversalResult.ContinueTraversal
                }
            }
            else ->
                if (caseIndex != 0) {
                    val change = p1 as PointerChange
                    "'" + change.name() + "' " + change.value()
                } else {
                    p1 as HoverIconModifierNode
                    // Returns true for every node and records nothing.
                    true
                }
        }
    }
}
