// Stand-in for the Play services Block Store delete request (renamed) blockstore.KeyFilter (compile stand-in: called members only).
package blockstore;

import java.util.List;

public class KeyFilter {
    public KeyFilter(List<String> keys, boolean all) {
    }
}
