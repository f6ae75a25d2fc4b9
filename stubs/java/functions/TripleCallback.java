// Stand-in for the Kotlin runtime (R8-renamed) Function3 alias functions.TripleCallback (compile stand-in: called members only).
package functions;

public interface TripleCallback extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
