// Stand-in for the Jetpack Compose foundation internal class (R8-renamed) s0.e3_2 (compile stand-in: called members only).
package s0;

public class e3_2 {
}
