// Stand-in for the kotlinx.coroutines internal class flow.AbortingCollector (compile stand-in: called members only).
package flow;

public class AbortingCollector implements FlowCollector {
    public Throwable cause;

    public Object emit(Object value, Object completion) {
        return null;
    }
}
