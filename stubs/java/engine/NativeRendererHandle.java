// Stand-in for a renamed Firebase Installations internal holder engine.NativeRendererHandle (compile stand-in: called members only).
package engine;

public class NativeRendererHandle {
    public NativeRendererHandle(int kind) {
    }
}
