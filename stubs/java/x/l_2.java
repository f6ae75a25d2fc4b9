// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) x.l_2 (compile stand-in: called members only).
package x;

public class l_2 {
    public Lookup c;

    public static class Lookup {
        public Object e(Object key) {
            return null;
        }
    }
}
