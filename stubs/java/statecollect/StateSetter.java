// Stand-in for the Jetpack Compose runtime internal FlowCollector statecollect.StateSetter (compile stand-in: called members only).
package statecollect;

public class StateSetter implements flow.FlowCollector {
    public StateSetter(Object state, int kind) {
    }

    public Object emit(Object value, Object completion) {
        return null;
    }
}
