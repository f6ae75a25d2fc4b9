// Stand-in for the Google datatransport WorkScheduler (renamed) scheduling.Scheduler (compile stand-in: called members only).
package scheduling;

public interface Scheduler {
    void schedule(transport.Endpoint context, int attempt, boolean force);
}
