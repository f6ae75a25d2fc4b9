// Stand-in for the AndroidX DataStore internal suspend lambda datastore.CompletionBlock (compile stand-in: called members only).
package datastore;

public class CompletionBlock {
    public CompletionBlock(Object store, Object completion) {
    }
}
