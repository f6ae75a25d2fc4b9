// Stand-in for the Kotlin runtime (R8-renamed) Function2 alias sd.e_2 (compile stand-in: called members only).
package sd;

public interface e_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
