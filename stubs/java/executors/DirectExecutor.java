// Stand-in for the Firebase direct executor (renamed) executors.DirectExecutor (compile stand-in: called members only).
package executors;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
