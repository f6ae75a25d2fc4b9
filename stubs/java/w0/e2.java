// Stand-in for the Jetpack Compose runtime internal class (R8-renamed) (State) w0.e2 (compile stand-in: called members only).
package w0;

public class e2<T> {
    public Object value;
}
