// Stand-in for R8-merged library helpers w9.u_2: Compose geometry (t) and the Google Maps BitmapDescriptorFactory.fromResource (l) (compile stand-in: called members only).
package w9;

public final class u_2 {
    public static descriptor.RemoteDescriptor l(int resourceId) {
        return new descriptor.RemoteDescriptor();
    }

    public static boolean t(Object roundRect) {
        return false;
    }
}
