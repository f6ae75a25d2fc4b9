// Stand-in for a renamed Play services measurement internal registry state.StateRegistry (compile stand-in: called members only).
package state;

public class StateRegistry {
}
