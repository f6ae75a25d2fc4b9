// Stand-in for the Play services Block Store retrieve request (renamed) blockstore.KeySelection (compile stand-in: called members only).
package blockstore;

import java.util.List;

public class KeySelection {
    public KeySelection(List<String> keys, boolean all) {
    }
}
