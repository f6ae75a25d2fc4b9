// Stand-in for a renamed library internal holder of one pending Runnable tasks.PendingTask (compile stand-in: called members only).
package tasks;

public class PendingTask {
    public Runnable task;
}
