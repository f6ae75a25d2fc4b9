// Stand-in for the Jetpack Compose ui internal class (R8-renamed) (Size helpers) o1.f_2 (compile stand-in: called members only).
package o1;

public final class f_2 {
    public static float b(long size) {
        return 0.0F;
    }

    public static float c(long size) {
        return 0.0F;
    }

    public static float d(long size) {
        return 0.0F;
    }
}
