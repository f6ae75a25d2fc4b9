// Stand-in for the Jetpack Compose runtime internal suspend lambda statecollect.CollectBlock (compile stand-in: called members only).
package statecollect;

public class CollectBlock {
    public CollectBlock(Object flow, Object state, Object completion, int kind) {
    }
}
