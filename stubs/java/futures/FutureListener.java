// Stand-in for the Guava AbstractFuture listener node (renamed) futures.FutureListener (compile stand-in: called members only).
package futures;

public class FutureListener {
}
