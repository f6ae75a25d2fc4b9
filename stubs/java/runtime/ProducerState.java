// Stand-in for the Jetpack Compose runtime internal class runtime.ProducerState (compile stand-in: called members only).
package runtime;

public class ProducerState {
}
