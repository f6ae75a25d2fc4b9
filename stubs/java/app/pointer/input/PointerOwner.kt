// Stand-in for the Jetpack Compose ui internal class (pointer-input modifier node, renamed) app.pointer.input.PointerOwner (compile stand-in: called members only).
package app.pointer.input

open class PointerOwner {
    val pointerHandlers: MutableList<Any?> = ArrayList()
    val density: Float = 0f
    val fontScale: Float = 0f
    val size: Long = 0L
    lateinit var coroutineScope: kotlinx.coroutines.CoroutineScope
    lateinit var block: suspend (Any?) -> Any?
    fun toPackedSize(px: Float): Long = 0L
    fun toDpFromIntPx(px: Int): Float = 0f
    fun roundToPx(dp: Float): Int = 0
    fun toPxSizeFromDpSize(packed: Long): Long = 0L
    fun toPxFromPackedSize(packed: Long): Float = 0f
    fun toPackedSizeFromDp(dp: Float): Long = 0L
    fun toDpSizeFromPx(packed: Long): Long = 0L
    fun toDpFromPackedSize(packed: Long): Float = 0f
}
