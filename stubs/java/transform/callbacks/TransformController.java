// Stand-in for the Jetpack Compose foundation TransformableState internal class transform.callbacks.TransformController (compile stand-in: called members only).
package transform.callbacks;

public class TransformController {
    public Object move(Object scope, float value, Object block, ld.c completion) {
        return null;
    }

    public Object scale(Object scope, float value, Object block, ld.c completion) {
        return null;
    }

    public static Object zoom(TransformController controller, Object scope, float from, float to, Object block, ld.c completion) {
        return null;
    }
}
