// Stand-in for the Jetpack Compose internal FlowCollector (R8-renamed) ie.j_2 (compile stand-in: called members only).
package ie;

public class j_2 implements kotlinx.coroutines.flow.FlowCollector {
    public j_2(Object first, Object second, Object third, Object session, int kind) {
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation completion) {
        return null;
    }
}
