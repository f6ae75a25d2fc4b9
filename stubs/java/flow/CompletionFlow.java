// Stand-in for the kotlinx.coroutines internal class flow.CompletionFlow (compile stand-in: called members only).
package flow;

public class CompletionFlow implements Flow {
    public CompletionFlow(Object first, Object second) {
    }

    public Object collect(Object collector, Object completion) {
        return null;
    }
}
