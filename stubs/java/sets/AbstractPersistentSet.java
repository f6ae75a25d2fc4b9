// Stand-in for the kotlinx.collections.immutable internal class sets.AbstractPersistentSet (compile stand-in: called members only).
package sets;

public abstract class AbstractPersistentSet {
    public abstract boolean contains(Object element);

    public abstract int getSize();

    public abstract java.util.Iterator iterator();
}
