// Stand-in for the kotlinx.coroutines internal interface (FlowCollector, renamed) flow.FlowCollector (compile stand-in: called members only).
package flow;

public interface FlowCollector {
    Object emit(Object value, Object completion);
}
