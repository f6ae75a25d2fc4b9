// Stand-in for the Jetpack Compose foundation internal class relocation.DefaultViewportParent (compile stand-in: called members only).
package relocation;

public class DefaultViewportParent implements ViewportParent {
    public DefaultViewportParent(Object node) {
    }

    public Object revealChild(Object coordinates, kotlin.jvm.functions.Function0<Object> boundsProvider) {
        return null;
    }
}
