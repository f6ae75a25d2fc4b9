// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) z.o_2 (compile stand-in: called members only).
package z;

public class o_2 extends d {
}
