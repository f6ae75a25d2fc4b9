// Stand-in for the unnamed callbacks holder of an unidentified library job runtime (jobs.JobRuntime.callbacks), reached by app/dispatch/DeferredTask2's default case (compile stand-in: called members only).
package jobs;

public class JobCallbacks {
    public Object listener;
}
