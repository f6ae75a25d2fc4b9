// Stand-in for the AndroidX concurrent-futures helpers (R8-renamed) da.l0_2 (compile stand-in: called members only).
package da;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class l0_2 {
    public static Object b(Future future) throws ExecutionException {
        return null;
    }
}
