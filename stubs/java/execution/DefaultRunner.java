// Stand-in for a renamed library internal executor execution.DefaultRunner (compile stand-in: called members only).
package execution;

public class DefaultRunner implements runner.TaskRunner {
    public void execute(Runnable task) {
    }
}
