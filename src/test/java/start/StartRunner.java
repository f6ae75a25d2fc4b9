package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs one component under Robolectric. Argument: app (default, the launcher
 * activity), earth, moon, settings or paywall.
 * mvn -q test-compile exec:java -Dexec.mainClass=start.StartRunner [-Dexec.arguments=earth]
 */
public final class StartRunner {
    public static void main(String[] args) {
        System.setProperty("start.component", args.length > 0 ? args[0] : "app");
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon main thread behind, so exit explicitly.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
