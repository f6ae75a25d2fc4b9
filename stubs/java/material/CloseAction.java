// Stand-in for the AndroidX DataStore internal lambda material.CloseAction (compile stand-in: called members only).
package material;

public class CloseAction {
    public CloseAction(Object owner, int kind) {
    }
}
