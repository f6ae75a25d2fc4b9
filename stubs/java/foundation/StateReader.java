// Stand-in for the Jetpack Compose foundation internal lambda foundation.StateReader (compile stand-in: called members only).
package foundation;

public class StateReader {
    public StateReader(Object owner, int kind) {
    }
}
