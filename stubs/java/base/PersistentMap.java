// Stand-in for the kotlinx.collections.immutable internal class base.PersistentMap (compile stand-in: called members only).
package base;

public class PersistentMap {
    public static final PersistentMap EMPTY = new PersistentMap();
    public int size;

    public boolean containsKey(Object key) {
        return false;
    }
}
