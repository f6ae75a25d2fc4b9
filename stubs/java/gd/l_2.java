// Stand-in for the Kotlin runtime internal class (R8-renamed) gd.l_2 (compile stand-in: called members only).
package gd;

public class l_2 {
}
