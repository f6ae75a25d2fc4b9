package orbit;

import app.bootstrap.Catalog;
import app.bootstrap.CatalogRecord;
import catalog.OrbitalCatalog;
import catalog.TimedEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Builds the orbital catalog for one category mask from a loaded satellite catalog. */
public final class OrbitLookup {
    /** Two days in microseconds: how far an element set's epoch may lie from now. */
    private static final long WINDOW_MICROS = 172800000000L;

    /** Every resolved catalog gets its own id, so the viewer never mistakes one for another. */
    private static final AtomicLong NEXT_ID = new AtomicLong(1L);

    private OrbitLookup() {
    }

    /**
     * The catalog's objects in any category of mask, or null when there are none. Each object is
     * valid in ms while its elements are within two days of their epoch and after their receipt.
     */
    public static OrbitalCatalog resolve(Catalog catalog, int mask) {
        if (catalog == null) {
            return null;
        }
        List<Integer> picked = new ArrayList<>();
        for (int k = 0; k < catalog.noradIds.length; k++) {
            if ((catalog.filterMasks[k] & mask) != 0) {
                picked.add(k);
            }
        }
        if (picked.isEmpty()) {
            return null;
        }
        int n = picked.size();
        int[] ids = new int[n];
        long[] times = new long[n];
        double[] states = new double[n * 9];
        int[] types = new int[n];
        List<TimedEntry> entries = new ArrayList<>(n);
        long firstSample = Long.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            int k = picked.get(i);
            ids[i] = catalog.noradIds[k];
            times[i] = catalog.epochs[k];
            types[i] = catalog.filterMasks[k];
            System.arraycopy(catalog.elements, k * 9, states, i * 9, 9);
            CatalogRecord record = catalog.records[k];
            long from = (Math.max(record.receiptEpoch, record.elementEpoch - WINDOW_MICROS + 1L) + 999L) / 1000L;
            entries.add(new TimedEntry(from, catalog.getExpirySeconds(ids[i])));
            firstSample = Math.min(firstSample, from);
        }
        OrbitalCatalog result = new OrbitalCatalog(NEXT_ID.getAndIncrement(), firstSample, ids, times, states,
                types, 0, entries);
        result.masks = new int[] {mask};
        result.versions = new long[] {catalog.revision};
        result.validity = new TimedEntry(0L, catalog.validUntil);
        return result;
    }
}
