// Stand-in for the Jetpack Compose ui internal interface (Density, renamed) app.unit.Density (compile stand-in: called members only).
package app.unit

interface Density {
    val density: Float
    val fontScale: Float
    fun toPackedSize(px: Float): Long
    fun toDpFromIntPx(px: Int): Float
    fun toDpFromPx(px: Float): Float
    fun toPxFromDp(dp: Float): Float
    fun roundToPx(dp: Float): Int
    fun toPxSizeFromDpSize(packed: Long): Long
    fun toPxFromPackedSize(packed: Long): Float
    fun toPackedSizeFromDp(dp: Float): Long
    fun toDpSizeFromPx(packed: Long): Long
    fun toDpFromPackedSize(packed: Long): Float
}
