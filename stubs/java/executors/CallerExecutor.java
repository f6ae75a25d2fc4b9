// Stand-in for the AndroidX WindowManager internal class executors.CallerExecutor (compile stand-in: called members only).
package executors;

public class CallerExecutor {
    public CallerExecutor(int kind) {
    }
}
