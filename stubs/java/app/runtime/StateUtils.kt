// Stand-in for the Jetpack Compose runtime helpers (snapshotFlow, monotonic frame clock; renamed) app.runtime.StateUtils (compile stand-in: called members only).
package app.runtime

object StateUtils {
    @JvmStatic
    fun snapshotFlow(reader: Any?): kotlinx.coroutines.flow.Flow<Any?> = kotlinx.coroutines.flow.emptyFlow()

    @JvmStatic
    fun frameClock(context: kotlin.coroutines.CoroutineContext): FrameClock = FrameClock()

    class FrameClock {
        suspend fun awaitFrame(callback: Any?): Any? = null
    }
}
