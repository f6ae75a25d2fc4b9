// Stand-in for the Jetpack Compose foundation internal suspend lambda material.GestureHandler (compile stand-in: called members only).
package material;

public class GestureHandler {
    public GestureHandler(Object scope, Object state, Object callbacks, Object completion) {
    }
}
