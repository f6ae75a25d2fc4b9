// Stand-in for the Jetpack Compose runtime internal lambda app.snapshot.StateReader (compile stand-in: called members only).
package app.snapshot;

public class StateReader {
    public StateReader(Object owner, int kind) {
    }
}
