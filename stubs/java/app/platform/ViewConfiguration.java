// Stand-in for the Jetpack Compose ui internal interface (ViewConfiguration, renamed) app.platform.ViewConfiguration (compile stand-in: called members only).
package app.platform;

public class ViewConfiguration {
    public long minimumTouchTargetSize() {
        return 0L;
    }
}
