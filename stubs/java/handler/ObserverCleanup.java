// Stand-in for the AndroidX DataStore internal lambda handler.ObserverCleanup (compile stand-in: called members only).
package handler;

public class ObserverCleanup {
    public ObserverCleanup(String path, int kind, Object listener) {
    }
}
