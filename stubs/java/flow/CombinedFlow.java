// Stand-in for the kotlinx.coroutines internal class flow.CombinedFlow (compile stand-in: called members only).
package flow;

public class CombinedFlow implements Flow {
    public CombinedFlow(Object first, Object second) {
    }

    public Object collect(Object collector, Object completion) {
        return null;
    }
}
