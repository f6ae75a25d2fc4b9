// Stand-in for the kotlinx.coroutines internal class flow.SharedFlowImpl (compile stand-in: called members only).
package flow;

public class SharedFlowImpl {
    public static Object collect(Object flow, Object collector, Object completion) {
        return null;
    }
}
