// Stand-in for the Jetpack Compose runtime annotation (no Compose compiler here) androidx.compose.runtime.Composable (compile stand-in: called members only).
package androidx.compose.runtime

@Retention(AnnotationRetention.BINARY)
annotation class Composable
