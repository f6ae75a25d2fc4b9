// Stand-in for the kotlinx.coroutines internal interface (Flow, renamed) flow.Flow (compile stand-in: called members only).
package flow;

public interface Flow {
    Object collect(Object collector, Object completion);
}
