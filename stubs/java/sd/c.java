// Stand-in for the Kotlin runtime (R8-renamed) Function1 alias sd.c (compile stand-in: called members only).
package sd;

public interface c extends kotlin.jvm.functions.Function1<Object, Object> {
}
