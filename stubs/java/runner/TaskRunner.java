// Stand-in for a renamed library internal executor interface runner.TaskRunner (compile stand-in: called members only).
package runner;

public interface TaskRunner {
}
