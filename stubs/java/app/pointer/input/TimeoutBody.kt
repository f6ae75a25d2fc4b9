// Stand-in for the Jetpack Compose ui internal suspend lambda app.pointer.input.TimeoutBody (compile stand-in: called members only).
package app.pointer.input

class TimeoutBody(val timeoutMillis: Long, val owner: Any?, val completion: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    }
}
