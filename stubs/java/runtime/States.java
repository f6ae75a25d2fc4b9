// Stand-in for the Jetpack Compose runtime internal class runtime.States (compile stand-in: called members only).
package runtime;

public final class States {
    public static StateRef rememberUpdated(Object value, ComposerHandle composer) {
        return null;
    }
}
