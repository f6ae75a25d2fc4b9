// Stand-in for the Jetpack Compose animation internal class (R8-renamed) y.i_2 (compile stand-in: called members only).
package y;

public class i_2<T, V> {
    public Holder e;

    public static class Holder {
        public Object value;
    }
}
