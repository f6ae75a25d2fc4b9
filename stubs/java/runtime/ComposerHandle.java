// Stand-in for the Jetpack Compose runtime internal interface runtime.ComposerHandle (compile stand-in: called members only).
package runtime;

public interface ComposerHandle {
}
