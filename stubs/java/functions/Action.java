// Stand-in for the Kotlin runtime Function0 alias functions.Action (compile stand-in: called members only).
package functions;

public interface Action extends kotlin.jvm.functions.Function0<Object> {
}
