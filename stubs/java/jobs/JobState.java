// Stand-in for an unidentified library job state (renamed) jobs.JobState, reached by app/dispatch/DeferredTask2's default case (compile stand-in: called members only).
package jobs;

import java.util.concurrent.atomic.AtomicBoolean;

public class JobState {
    public final AtomicBoolean cancelled = new AtomicBoolean();
}
