// Stand-in for the Kotlin ranges helpers (R8-renamed) of.a_2 (compile stand-in: called members only).
package of;

public final class a_2 {
    public static float l(float value, float min, int max) {
        return 0.0F;
    }
}
