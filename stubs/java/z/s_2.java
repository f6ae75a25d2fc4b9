// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) z.s_2 (compile stand-in: called members only).
package z;

public class s_2 extends d {
}
