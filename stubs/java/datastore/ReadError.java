// Stand-in for the AndroidX DataStore internal class datastore.ReadError (compile stand-in: called members only).
package datastore;

public class ReadError extends State {
    public Throwable error;
}
