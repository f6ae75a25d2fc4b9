// Stand-in for the Kotlin runtime (R8-renamed) Function2 alias functions.PairCallback (compile stand-in: called members only).
package functions;

public interface PairCallback extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
