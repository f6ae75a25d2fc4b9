// Stand-in for the Jetpack Compose ui internal enum (PointerEventPass, renamed) app.pointer.input.PointerEventPass (compile stand-in: called members only).
package app.pointer.input

enum class PointerEventPass { Main }
