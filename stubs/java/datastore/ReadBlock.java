// Stand-in for the AndroidX DataStore internal suspend lambda datastore.ReadBlock (compile stand-in: called members only).
package datastore;

public class ReadBlock {
    public ReadBlock(Object store, Object completion, int kind) {
    }
}
