// Stand-in for an unidentified library job runtime (renamed) jobs.JobRuntime, reached by app/dispatch/DeferredTask2's default case (compile stand-in: called members only).
package jobs;

public class JobRuntime {
    public JobState activeJob;
    public JobCallbacks callbacks;
}
