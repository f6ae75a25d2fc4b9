// Stand-in for the kotlinx.coroutines internal class flow.StateFlow (compile stand-in: called members only).
package flow;

public class StateFlow {
}
