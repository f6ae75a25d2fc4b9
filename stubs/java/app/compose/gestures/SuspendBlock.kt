// Stand-in for the Kotlin runtime SuspendLambda as a Compose pointer block app.compose.gestures.SuspendBlock (compile stand-in: called members only).
package app.compose.gestures

abstract class SuspendBlock : suspend (app.pointer.input.Subscriber) -> Any?
