// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) s0.r0_2 (compile stand-in: called members only).
package s0;

public class r0_2 extends e3_2 {
    public State a;

    public static class State {
        public Value c;

        public void b(float value) {
        }
    }

    public static class Value {
        public float g() {
            return 0.0F;
        }
    }
}
