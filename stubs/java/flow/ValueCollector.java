// Stand-in for the kotlinx.coroutines internal FlowCollector flow.ValueCollector (compile stand-in: called members only).
package flow;

public class ValueCollector implements FlowCollector {
    public ValueCollector(Object state, Object transition, Object slot) {
    }

    public Object emit(Object value, Object completion) {
        return null;
    }
}
