// Stand-in for the Jetpack Compose runtime internal class runtime.StateSource (compile stand-in: called members only).
package runtime;

public class StateSource {
}
