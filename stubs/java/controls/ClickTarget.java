// Stand-in for an unidentified library control (renamed) controls.ClickTarget whose click action is forwarded by a merged click lambda (compile stand-in: called members only).
package controls;

public class ClickTarget {
    public void performAction() {
    }
}
