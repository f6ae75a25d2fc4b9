// Stand-in for the AndroidX DataStore internal suspend lambda foundation.ConsumeBlock (compile stand-in: called members only).
package foundation;

public class ConsumeBlock {
    public ConsumeBlock(Object owner, Object completion, int kind) {
    }
}
