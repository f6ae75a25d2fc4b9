// Stand-in for the AndroidX DataStore internal class datastore.Uninitialized (compile stand-in: called members only).
package datastore;

public class Uninitialized extends State {
}
