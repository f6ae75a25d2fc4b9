// Stand-in for the AndroidX DataStore internal class datastore.DirectoryObserver (compile stand-in: called members only).
package datastore;

public class DirectoryObserver {
    public static final Object lock = new Object();
    public static final java.util.Map<String, DirectoryObserver> observers = new java.util.HashMap<>();
    public final java.util.List<Object> listeners = new java.util.ArrayList<>();

    public DirectoryObserver(String path) {
    }

    public void startWatching() {
    }
}
