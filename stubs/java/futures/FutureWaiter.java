// Stand-in for the Guava AbstractFuture waiter node (renamed) futures.FutureWaiter (compile stand-in: called members only).
package futures;

public class FutureWaiter {
}
