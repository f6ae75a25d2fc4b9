// Stand-in for the Kotlin runtime Function1 alias functions.ValueMapper (compile stand-in: called members only).
package functions;

public interface ValueMapper extends kotlin.jvm.functions.Function1<Object, Object> {
}
