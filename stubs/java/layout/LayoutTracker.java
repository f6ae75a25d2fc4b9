// Stand-in for an unidentified library layout tracker (renamed) layout.LayoutTracker, updated from a global-layout callback (compile stand-in: called members only).
package layout;

public class LayoutTracker {
    public void update() {
    }
}
