// Stand-in for the AndroidX DataStore internal lambda datastore.FileListener (compile stand-in: called members only).
package datastore;

public class FileListener {
    public FileListener(java.io.File file, int kind, Object producer) {
    }
}
