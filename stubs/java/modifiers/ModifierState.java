// Stand-in for the Jetpack Compose ui internal class modifiers.ModifierState (compile stand-in: called members only).
package modifiers;

public class ModifierState {
}
