// Stand-in for the Kotlin runtime (R8-renamed) Function3 alias sd.f_2 (compile stand-in: called members only).
package sd;

public interface f_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
