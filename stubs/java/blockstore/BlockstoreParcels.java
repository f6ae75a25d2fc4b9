// Stand-in for the Play services Block Store parcel helper (renamed) blockstore.BlockstoreParcels (compile stand-in: called members only).
package blockstore;

public final class BlockstoreParcels {
    public static int initToken;
}
