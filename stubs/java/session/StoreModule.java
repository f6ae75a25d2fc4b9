// Stand-in for a renamed library internal module session.StoreModule (compile stand-in: called members only).
package session;

public class StoreModule {
    public StoreModule(store.StoreBackend backend) {
    }
}
