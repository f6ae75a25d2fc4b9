// Stand-in for the Google datatransport SynchronizationGuard (renamed) persistence.EventStore (compile stand-in: called members only).
package persistence;

public class EventStore {
    public Object runGuarded(Object section) {
        return null;
    }
}
