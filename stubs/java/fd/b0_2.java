// Stand-in for the Kotlin runtime (R8-renamed) Unit fd.b0_2 (compile stand-in: called members only).
package fd;

public final class b0_2 {
    public static final Object a = new Object();
}
