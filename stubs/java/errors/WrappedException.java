// Stand-in for the Google Maps SDK RuntimeRemoteException (renamed) errors.WrappedException (compile stand-in: called members only).
package errors;

public class WrappedException extends RuntimeException {
    public WrappedException(Throwable cause, int kind) {
        super(cause);
    }
}
