// Stand-in for the Play services Block Store service proxy (renamed) blockstore.BlockstoreService (compile stand-in: called members only).
package blockstore;

import android.os.Parcel;

public class BlockstoreService {
    public void transact(Parcel parcel, int code) {
    }
}
