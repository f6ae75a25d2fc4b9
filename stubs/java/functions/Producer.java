// Stand-in for the Kotlin runtime (R8-renamed) Function0 alias functions.Producer (compile stand-in: called members only).
package functions;

public interface Producer extends kotlin.jvm.functions.Function0<Object> {
}
