/*
 * Traversal callback that gathers matching nodes into a shared reference; caseIndex chooses the
 * behaviour. Case 0 keeps the first pressed HoverIconModifierNode it sees. Every other case
 * collects prefetch items into a list. The caller reads collected.element once the traversal has
 * finished.
 */
package app.pointer.input

import app.node.TraversableNode
import app.node.TraversalResult
import app.prefetch.PrefetchItem
import app.prefetch.TraversablePrefetchStateNode
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class TraversalCollector(
    val collected: Ref.ObjectRef<Any?>,
    val caseIndex: Int
) :
    Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val node = p1 as HoverIconModifierNode
                // Only the first pressed node is kept; later pressed nodes are visited but do not
                // replace it. If no node is pressed, the reference stays null.
                if (collected.element == null && node.pressed) {
                    collected.element =
                        node
                }
                true
            }
            else -> {
                val node = p1 as TraversableNode
                val item = (node as TraversablePrefetchStateNode).prefetchItem
                // The list is created for the first item, so the reference stays null when no node
                // is visited.
                var current = collected
                    .element as MutableList<PrefetchItem>?
                if (current != null) {
                    current.add(item)
                } else {
                    current = mutableListOf(item)
                }
                collected.element = current
                // Skipping the subtree means a prefetch node nested inside a collected node is not
                // collected separately.
                TraversalResult.SkipSubtreeAndContinueTraversal
            }
        }
    }
}
