// Stand-in for the Jetpack Compose ui internal exception (PointerEventTimeoutCancellationException, renamed) app.pointer.input.TimeoutException (compile stand-in: called members only).
package app.pointer.input

class TimeoutException(val timeoutMillis: Long) : java.util.concurrent.CancellationException()
