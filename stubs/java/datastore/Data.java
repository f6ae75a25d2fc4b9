// Stand-in for the AndroidX DataStore internal class datastore.Data (compile stand-in: called members only).
package datastore;

public class Data extends State {
    public Object value;
}
