// Stand-in for the Jetpack Compose ui internal class (R8-renamed) (geometry Offset) o1.c (compile stand-in: called members only).
package o1;

public class c {
    public long a;

    public c(long a) {
        this.a = a;
    }
}
