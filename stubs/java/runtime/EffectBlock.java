// Stand-in for the Jetpack Compose runtime internal class runtime.EffectBlock (compile stand-in: called members only).
package runtime;

public class EffectBlock {
    public Object invoke(Object scope, Object state, Object completion) {
        return null;
    }
}
