// Stand-in for the kotlinx.coroutines internal class flow.OperatorFlow (compile stand-in: called members only).
package flow;

public class OperatorFlow implements Flow {
    public OperatorFlow(Object upstream, Object operator, int kind) {
    }

    public Object collect(Object collector, Object completion) {
        return null;
    }
}
