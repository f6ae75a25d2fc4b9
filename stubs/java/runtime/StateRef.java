// Stand-in for the Jetpack Compose runtime internal class runtime.StateRef (compile stand-in: called members only).
package runtime;

public class StateRef {
}
