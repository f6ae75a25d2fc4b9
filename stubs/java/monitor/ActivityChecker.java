// Stand-in for the Jetpack Compose ui internal class monitor.ActivityChecker (compile stand-in: called members only).
package monitor;

public class ActivityChecker {
}
