// Stand-in for the Jetpack Compose ui internal class app.pointer.input.CancellationCause (compile stand-in: called members only).
package app.pointer.input;

public final class CancellationCause {
    public static final java.util.concurrent.CancellationException Completed = new java.util.concurrent.CancellationException();
}
