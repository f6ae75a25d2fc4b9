// Stand-in for the Google datatransport SynchronizationGuard.CriticalSection (renamed) tasks.Task (compile stand-in: called members only).
package tasks;

public interface Task {
    Object execute();
}
