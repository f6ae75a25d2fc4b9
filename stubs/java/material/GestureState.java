// Stand-in for the Jetpack Compose foundation internal class material.GestureState (compile stand-in: called members only).
package material;

public class GestureState {
}
