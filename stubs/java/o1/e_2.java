// Stand-in for the Jetpack Compose ui internal class (R8-renamed) (RoundRect) o1.e_2 (compile stand-in: called members only).
package o1;

public class e_2 {
    public long e;
    public long f;
    public long g;
    public long h;

    public e_2(float left, float top, float right, float bottom, long e, long f, long g, long h) {
    }

    public float a() {
        return 0.0F;
    }

    public float b() {
        return 0.0F;
    }
}
