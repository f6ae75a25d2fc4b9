// Stand-in for the Jetpack Compose runtime internal class runtime.SlotComposer (compile stand-in: called members only).
package runtime;

public class SlotComposer implements ComposerHandle {
    public Object nextSlot() {
        return null;
    }

    public void updateSlot(Object value) {
    }
}
