// Stand-in for the Jetpack Compose foundation internal class indication.PressTask (compile stand-in: called members only).
package indication;

public class PressTask {
    public Object run(Object completion) {
        return null;
    }
}
