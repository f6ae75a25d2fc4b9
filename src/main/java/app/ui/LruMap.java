/*
 * A LinkedHashMap that removes its eldest entry once it holds more than 32 entries.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap {
    /**
     * When z is true, entries are kept in access order, so the eldest is the least recently used.
     */
    public LruMap(int i, float f, boolean z) {
        super(i, f, z);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // Checked after each insert, so inserting a 33rd entry drops the eldest.
        return size() > 32;
    }
}
