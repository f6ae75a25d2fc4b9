// Stand-in for the Kotlin runtime internal class (R8-renamed) be.x_2 (compile stand-in: called members only).
package be;

public class x_2 {
}
