// Stand-in for the Google Maps SDK RuntimeRemoteException (merged under an app name) app.parcel.RemoteCallException (compile stand-in: called members only).
package app.parcel;

public class RemoteCallException extends RuntimeException {
    public RemoteCallException(Throwable cause, int kind) {
        super(cause);
    }
}
