// Stand-in for a renamed library executor wrapper c7.ExecutorProvider (compile stand-in: called members only).
package c7;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    public ExecutorProvider(Executor executor, int kind) {
    }
}
