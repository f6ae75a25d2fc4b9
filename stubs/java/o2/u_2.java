// Stand-in for the Jetpack Compose ui internal class (R8-renamed) o2.u_2 (compile stand-in: called members only).
package o2;

public class u_2 {
}
