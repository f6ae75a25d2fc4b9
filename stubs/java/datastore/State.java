// Stand-in for the AndroidX DataStore internal class datastore.State (compile stand-in: called members only).
package datastore;

public class State {
}
