// Stand-in for the Jetpack Compose foundation internal class foundation.OverscrollHandler (compile stand-in: called members only).
package foundation;

public class OverscrollHandler {
    public long dispatch(long delta, int source, Object block) {
        return 0L;
    }
}
