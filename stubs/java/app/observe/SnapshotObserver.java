// Stand-in for the Jetpack Compose internal class app.observe.SnapshotObserver (compile stand-in: called members only).
package app.observe;

public class SnapshotObserver {
}
