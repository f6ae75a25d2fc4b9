// Stand-in for the kotlinx.coroutines internal class (emitAll, renamed) flow.FlowChannels (compile stand-in: called members only).
package flow;

public final class FlowChannels {
    public static Object emitAll(Object collector, Object channel, boolean consume, Object completion) {
        return null;
    }
}
