// Stand-in for the Jetpack Compose ui internal interface (AwaitPointerEventScope, renamed) app.pointer.input.Subscriber (compile stand-in: called members only).
package app.pointer.input;

public interface Subscriber {
}
