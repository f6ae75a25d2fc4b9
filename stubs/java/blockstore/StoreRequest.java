// Stand-in for the Play services Block Store store request (renamed) blockstore.StoreRequest (compile stand-in: called members only).
package blockstore;

public class StoreRequest {
    public StoreRequest(String key, boolean cloudBackup, byte[] bytes) {
    }
}
