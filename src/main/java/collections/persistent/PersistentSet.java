/*
 * Immutable set whose membership and size come from a PersistentMap, while first and last hold the
 * two ends of its iteration order. Iteration starts at first and walks onward through the map.
 */
package collections.persistent;

import api.PersistentSetApi;

import base.PersistentMap;

import iterators.PersistentIterator;

import java.util.Iterator;

import nodes.NodeSentinel;

import sets.AbstractPersistentSet;

public final class PersistentSet extends AbstractPersistentSet implements PersistentSetApi {
    /**
     * The empty set uses the sentinel for both ends, together with the empty map.
     */
    public static final PersistentSet EMPTY = new PersistentSet(NodeSentinel.INSTANCE, NodeSentinel.INSTANCE, PersistentMap.EMPTY);
    public final Object first;
    public final Object last;
    public final PersistentMap map;

    public PersistentSet(Object first, Object last, PersistentMap map) {
        this.first = first;
        this.last = last;
        this.map = map;
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    @Override
    public final int getSize() {
        PersistentMap persistentMap = this.map;
        // getClass() forces a NullPointerException if map is null; the size reported is the map's
        // own.
        persistentMap.getClass();
        return persistentMap.size;
    }

    @Override
    public final Iterator iterator() {
        return new PersistentIterator(this.first, this.map);
    }
}
