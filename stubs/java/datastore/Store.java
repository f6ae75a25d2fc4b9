// Stand-in for the AndroidX DataStore internal class (DataStoreImpl, renamed) datastore.Store (compile stand-in: called members only).
package datastore;

public class Store {
    public Scope scope;
    public Cache cache;
    public Actor actor;

    public static class Scope {
        public Object context() {
            return null;
        }
    }

    public static class Cache {
        public Object states;

        public Object currentState() {
            return null;
        }
    }

    public static class Actor {
        public Object messageQueue;
        public Object remainingMessages;
        public Object scope;
    }
}
