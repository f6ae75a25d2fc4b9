// Stand-in for the kotlinx.coroutines internal FlowCollector flow.ForwardingCollector (compile stand-in: called members only).
package flow;

public class ForwardingCollector implements FlowCollector {
    public ForwardingCollector(Object target, int kind, Object scope) {
    }

    public Object emit(Object value, Object completion) {
        return null;
    }
}
