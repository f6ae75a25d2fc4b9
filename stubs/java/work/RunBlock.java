// Stand-in for the AndroidX concurrent internal suspend lambda work.RunBlock (compile stand-in: called members only).
package work;

public class RunBlock {
    public RunBlock(Object runner, Object request, Object completion, int kind) {
    }
}
