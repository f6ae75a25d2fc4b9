// Stand-in for the Guava Futures helpers (renamed) futures.FutureUtils (compile stand-in: called members only).
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class FutureUtils {
    public static <T> T immediate(Object value) {
        return null;
    }

    public static Object getDone(Future future) {
        return null;
    }

    public static <T> T transform(Object input, Object function, Executor executor) {
        return null;
    }
}
