// Stand-in for the Play services Block Store retrieve response (renamed) blockstore.BytesBundle (compile stand-in: called members only).
package blockstore;

import android.os.Bundle;

import java.util.List;

public class BytesBundle {
    public BytesBundle(Bundle data, List<BytesEntry> entries) {
    }
}
