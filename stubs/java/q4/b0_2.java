// Stand-in for the AndroidX lifecycle/concurrent internal class (R8-renamed) q4.b0_2 (compile stand-in: called members only).
package q4;

public class b0_2 {
    public Sink h;
    public Holder j;

    public static class Sink {
        public void u(Object value) {
        }
    }

    public static class Holder {
        public Object d;
        public Object value;
    }
}
