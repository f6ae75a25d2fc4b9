// Stand-in for the Kotlin runtime (R8-renamed) internal placeholder fd.y_2 (compile stand-in: called members only).
package fd;

public final class y_2 {
    public static final Object a = new Object();
}
