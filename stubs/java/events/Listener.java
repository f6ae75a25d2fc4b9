// Stand-in for a renamed library listener interface events.Listener (compile stand-in: called members only).
package events;

public interface Listener {
}
