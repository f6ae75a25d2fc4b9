// Stand-in for the Kotlin runtime (R8-renamed) Function0 alias functions.Thunk (compile stand-in: called members only).
package functions;

public interface Thunk extends kotlin.jvm.functions.Function0<Object> {
}
