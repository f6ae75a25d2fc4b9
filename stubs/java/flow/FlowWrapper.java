// Stand-in for the kotlinx.coroutines internal class flow.FlowWrapper (compile stand-in: called members only).
package flow;

public class FlowWrapper implements Flow {
    public FlowWrapper(Object upstream) {
    }

    public Object collect(Object collector, Object completion) {
        return null;
    }
}
