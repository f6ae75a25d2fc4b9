// Stand-in for an unidentified library job result listener (renamed) results.ResultListener, reached by app/dispatch/DeferredTask2's default case (compile stand-in: called members only).
package results;

public interface ResultListener {
    void onResult(long generation, String job);
}
