// Stand-in for the Jetpack Compose runtime remember function (runs the calculation; no Compose compiler here) androidx.compose.runtime.remember (compile stand-in: called members only).
package androidx.compose.runtime

inline fun <T> remember(key1: Any?, key2: Any?, key3: Any?, key4: Any?, calculation: () -> T): T = calculation()
