/*
 * Tracks whether a pointer is pressed on this node and sets the pointer icon of the platform view
 * in response. On the Main pass, event type 4 marks the node pressed and applies an icon, but only
 * when no pressed node of the same kind is found among its descendants. Type 5, input cancellation
 * and detach all clear that state. An icon is applied by reading the PointerIconProvider value,
 * taking its holder's view and passing it to PointerIconService.set. When pressing ends, the first
 * pressed ancestor found applies its icon again; if there is none, the view gets
 * PointerIcons.DEFAULT.
 */
package app.pointer.input

import app.modifier.Node
import app.node.HoverProvider
import app.node.NodeUtils
import app.node.PointerInputNode
import app.node.TraversableNode
import app.platform.PointerIconHolder
import app.platform.PointerIconProvider
import app.platform.PointerIconService
import kotlin.jvm.internal.Ref

class HoverIconModifierNode :

    Node(),
    TraversableNode,

    PointerInputNode,
    HoverProvider {
    /**
     * Icon this node applies, possibly null. An ancestor's icon is used instead only when the
     * ancestor lookup fills its reference.
     */
    var icon: PointerIconHandle? =
        null

    /**
     * Set only by a type 4 event and cleared only in resetHoverIcon. The traversal callbacks read
     * it to find pressed nodes.
     */
    var pressed: Boolean =
        false

    override fun onDetach() {
        // Runs before super.onDetach, so the isAttached check inside resetHoverIcon is evaluated
        // before the base detach.
        resetHoverIcon()
        super.onDetach()
    }

    override val key: Any
        get() = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    override fun onPointerEvent(event: PointerEvent, pass: PointerEventPass, bounds: Long) {
        // Events on every other pass are ignored.
        if (pass == PointerEventPass.Main) {
            val type = event.type
            if (type == 4) {
                pressed = true
                onPointerPress()
                return
            }
            if (type == 5) {
                resetHoverIcon()
            }
        }
    }

    fun onPointerPress() {
        val isPointerOverDescendant = Ref.BooleanRef()
        // Starts true. TraversalPredicate case 0 sets it false and cancels the traversal at the
        // first pressed descendant, so a pressed descendant keeps its icon and this node does not
        // replace it.
        isPointerOverDescendant.element = true
        NodeUtils.traverseDescendants(
            this,
            TraversalPredicate(isPointerOverDescendant, 0)
        )
        if (isPointerOverDescendant.element) {
            updateHoverIcon()
        }
    }

    override fun onCancelPointerInput() {
        resetHoverIcon()
    }

    fun updateHoverIcon() {
        val parentWithHoverIcon = Ref.ObjectRef<Any?>()
        NodeUtils.traverseAncestors(this, TraversalAction(parentWithHoverIcon, 0))
        val hoverIconModifierNode = parentWithHoverIcon.element as HoverIconModifierNode?
        val outputIcon = if (hoverIconModifierNode != null) hoverIconModifierNode.icon else icon
        val pointerIconService = NodeUtils.currentValueOf(
            this, PointerIconProvider.key
        )
        // With no provider value, no icon is set.
        if (pointerIconService != null) {
            val normalizeIcon =
                (pointerIconService as PointerIconHolder).view
            PointerIconService.set(
                normalizeIcon,
                outputIcon
            )
        }
    }

    fun resetHoverIcon() {
        // Because of this guard, a second reset does nothing (for example a cancel followed by a
        // detach).
        if (pressed) {
            pressed = false
            if (isAttached) {
                val child = Ref.ObjectRef<Any?>()
                // TraversalCollector case 0 keeps the first pressed ancestor it meets and ignores
                // any later ones.
                NodeUtils.traverseAncestors(
                    this,
                    TraversalCollector(
                        child,
                        0
                    )
                )
                val hoverIconModifierNode: HoverIconModifierNode? =
                    child.element as HoverIconModifierNode?
                hoverIconModifierNode?.updateHoverIcon()
                // The default icon is used only when no pressed ancestor is left to supply an
                // icon.
                if (hoverIconModifierNode == null) {
                    val pointerIconService =
                        NodeUtils.currentValueOf(
                            this,
                            PointerIconProvider.key
                        )
                    if (pointerIconService != null) {
                        val normalizeIcon =
                            (pointerIconService as PointerIconHolder).view
                        PointerIconService.set(
                            normalizeIcon,
                            PointerIcons.DEFAULT
                        )
                    }
                }
            }
        }
    }
}
