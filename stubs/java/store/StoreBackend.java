// Stand-in for a renamed library internal module dependency store.StoreBackend (compile stand-in: called members only).
package store;

public class StoreBackend {
}
