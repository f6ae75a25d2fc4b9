// Stand-in for the Jetpack Compose runtime internal class runtime.EffectState (compile stand-in: called members only).
package runtime;

public class EffectState {
}
