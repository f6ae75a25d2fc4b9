// Stand-in for the Jetpack Compose internal FlowCollector (renamed) app.collect.ValueCollector (compile stand-in: called members only).
package app.collect;

public class ValueCollector implements kotlinx.coroutines.flow.FlowCollector {
    public ValueCollector(Object owner, int kind) {
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation completion) {
        return null;
    }
}
