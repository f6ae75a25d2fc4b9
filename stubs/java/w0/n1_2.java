// Stand-in for the Jetpack Compose runtime internal class (R8-renamed) (Recomposer) w0.n1_2 (compile stand-in: called members only).
package w0;

public class n1_2 {
    public Object b;
    public Job c;
    public StateHolder r;
    public Object o;
    public Object d_3;

    public static class Job {
        public void a(java.util.concurrent.CancellationException cause) {
        }

        public Object y(Object handler) {
            return null;
        }
    }

    public static class StateHolder {
        public boolean i(Object expect, Object update) {
            return false;
        }
    }
}
