// Stand-in for the AndroidX DataStore internal class datastore.Final (compile stand-in: called members only).
package datastore;

public class Final extends State {
}
