// Stand-in for the Kotlin runtime (R8-renamed) Function1 alias functions.Callback2 (compile stand-in: called members only).
package functions;

public interface Callback2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
