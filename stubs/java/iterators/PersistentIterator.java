// Stand-in for the kotlinx.collections.immutable internal class iterators.PersistentIterator (compile stand-in: called members only).
package iterators;

public class PersistentIterator implements java.util.Iterator {
    public PersistentIterator(Object first, base.PersistentMap map) {
    }

    public boolean hasNext() {
        return false;
    }

    public Object next() {
        return null;
    }
}
