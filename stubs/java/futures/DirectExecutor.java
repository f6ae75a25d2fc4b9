// Stand-in for the Guava DirectExecutor (renamed) futures.DirectExecutor (compile stand-in: called members only).
package futures;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
