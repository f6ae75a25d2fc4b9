// Stand-in for the Jetpack Compose ui internal class (DelegatingNode, renamed) modifiers.ModifierNode (compile stand-in: called members only).
package modifiers;

public class ModifierNode {
    public app.modifier.Node node;

    public ModifierNode(Object formatState, Object ws, Object topology, Object styleState) {
    }
}
