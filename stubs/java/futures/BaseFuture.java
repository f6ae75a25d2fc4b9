// Stand-in for the Guava AbstractFuture (renamed) futures.BaseFuture (compile stand-in: called members only).
package futures;

public class BaseFuture {
}
