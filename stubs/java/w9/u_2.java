// Stand-in for the Compose geometry helpers (R8-renamed) w9.u_2 (compile stand-in: called members only).
package w9;

public final class u_2 {
    public static descriptor.RemoteDescriptor l(int resourceId) {
        return new descriptor.RemoteDescriptor();
    }

    public static boolean t(Object roundRect) {
        return false;
    }
}
