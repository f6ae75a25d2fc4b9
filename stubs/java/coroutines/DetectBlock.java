// Stand-in for the Jetpack Compose foundation internal suspend lambda coroutines.DetectBlock (compile stand-in: called members only).
package coroutines;

public class DetectBlock {
    public DetectBlock(Object holder, Object slop, Object state, Object completion) {
    }
}
