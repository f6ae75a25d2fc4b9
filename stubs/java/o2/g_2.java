// Stand-in for the Jetpack Compose ui internal class (R8-renamed) o2.g_2 (compile stand-in: called members only).
package o2;

public class g_2 {
    public Object a;
}
