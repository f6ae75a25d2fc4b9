// Stand-in for the Jetpack Compose foundation internal suspend lambda mutation.MutateBlock (compile stand-in: called members only).
package mutation;

public class MutateBlock {
    public MutateBlock(Object priority, Object mutex, Object block, Object scope, Object completion) {
    }
}
