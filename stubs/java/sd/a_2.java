// Stand-in for the Kotlin runtime (R8-renamed) Function0 alias sd.a_2 (compile stand-in: called members only).
package sd;

public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
}
