// Stand-in for an unidentified library job bridge (renamed) jobs.JobBridge, reached by app/dispatch/DeferredTask2's default case (compile stand-in: called members only).
package jobs;

public class JobBridge {
    public JobRuntime runtime;
}
