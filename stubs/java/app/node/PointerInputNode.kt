// Stand-in for the Jetpack Compose ui internal interface (PointerInputModifierNode, renamed) app.node.PointerInputNode (compile stand-in: called members only).
package app.node

interface PointerInputNode {
    fun onPointerEvent(event: app.pointer.input.PointerEvent, pass: app.pointer.input.PointerEventPass, bounds: Long)
    fun onCancelPointerInput()
}
