// Stand-in for the Play services Block Store client (renamed) blockstore.BlockstoreApi (compile stand-in: called members only).
package blockstore;

public class BlockstoreApi {
}
