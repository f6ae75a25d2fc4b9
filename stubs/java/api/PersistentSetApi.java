// Stand-in for the kotlinx.collections.immutable PersistentSet interface (renamed) api.PersistentSetApi (compile stand-in: called members only).
package api;

public interface PersistentSetApi {
}
