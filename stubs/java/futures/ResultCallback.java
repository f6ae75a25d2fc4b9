// Stand-in for the Guava AsyncCallable (renamed) futures.ResultCallback (compile stand-in: called members only).
package futures;

public interface ResultCallback {
    Object call();
}
