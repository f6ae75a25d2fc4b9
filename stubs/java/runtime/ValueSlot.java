// Stand-in for the Jetpack Compose runtime internal class runtime.ValueSlot (compile stand-in: called members only).
package runtime;

public class ValueSlot {
}
