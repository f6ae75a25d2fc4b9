// Stand-in for the Google Maps SDK RuntimeRemoteException (renamed) remote.AdSession2 (compile stand-in: called members only).
package remote;

public class AdSession2 extends RuntimeException {
    public AdSession2(Throwable cause, int kind) {
        super(cause);
    }
}
