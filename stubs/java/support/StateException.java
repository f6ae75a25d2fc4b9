// Stand-in for the Jetpack Compose internal exception (renamed) support.StateException (compile stand-in: called members only).
package support;

public class StateException extends RuntimeException {
    public StateException(int kind, byte unused) {
    }
}
