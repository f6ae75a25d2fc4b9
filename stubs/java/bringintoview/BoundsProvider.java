// Stand-in for the Jetpack Compose foundation internal lambda bringintoview.BoundsProvider (compile stand-in: called members only).
package bringintoview;

public class BoundsProvider {
    public BoundsProvider(Object responder, Object coordinates, Object provider) {
    }

    public Object invoke() {
        return null;
    }
}
