// Stand-in for the Google datatransport TransportScheduleCallback (renamed) completion.CompletionListener (compile stand-in: called members only).
package completion;

public interface CompletionListener {
    void onComplete(Exception error);
}
