/*
 * Builds an immutable satellite snapshot from parsed OMM responses and offers the per-source
 * tables and checks that the parsing and retry code share. build first merges the catalog's own
 * entries, extra entries and entries resolved from each response, and picks the best element set
 * per id. It then keeps, for each id, the newest element whose response and epoch both lie inside
 * a validity window around the clock, and applies the category filter. The result is parallel
 * arrays sorted by NORAD id, with an expiry time. findRecord and getExpirySeconds query those
 * arrays by binary search.
 */
package app.bootstrap;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import text.PathFormat;

public final class Catalog {
    public final long revision;
    /**
     * When built by build this holds the per-id CatalogRecord map (best element from every
     * response not received after the clock), not RequestSpec values.
     */
    public final Map entriesById;
    public final CatalogRecord[] records;
    /**
     * Seconds, rounded up from the earliest millisecond at which the selection can change;
     * Long.MAX_VALUE when nothing bounds it.
     */
    public final long validUntil;
    public final long[] epochs;
    /**
     * Ascending when built by build, because rows come from TreeMap iteration; findRecord's binary
     * search relies on that order, and records, filterMasks and epochs share its indexing.
     */
    public final int[] noradIds;
    public final int[] filterMasks;
    public final List<RequestSpec> entries;
    public final long latestEpoch;
    /**
     * Nine doubles per row, so row k occupies indices 9k to 9k+8 (row 2 is indices 18 to 26).
     */
    public final double[] elements;

    /**
     * Parallel tables indexed by source 0 to 9: response byte limit, row limit, group name and
     * category bit. Some bits are shared, e.g. sources 1 and 3 both carry 2, so one filter bit can
     * select two sources.
     */
    public static final int[] sourceCapacities = {524288, 65536, 16777216, 2097152, 2097152, 2097152, 2097152, 2097152, 2097152, 524288};
    public static final int[] rowCapacities = {1024, 1, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 64};
    public static final String[] sourceNames = {"stations", "hubble", "starlink", "science", "resource", "weather", "gnss", "oneweb", "iridium-NEXT", "sentinel-1"};
    public static final int[] sourceMasks = {1, 2, 4, 2, 8, 16, 32, 64, 64, 8};

    public Catalog(long revision, long validUntil, int[] noradIds, int[] filterMasks, long[] epochs, double[] elements, CatalogRecord[] records, ArrayList entries, TreeMap entriesById) {
        this.entries = Collections.unmodifiableList(new ArrayList(entries));
        this.entriesById = Collections.unmodifiableMap(new TreeMap((Map) entriesById));
        this.revision = revision;
        this.validUntil = validUntil;
        // Starts at 0, so an empty records array gives latestEpoch 0; the arrays below are stored
        // by reference.
        long latest = 0;
        for (CatalogRecord record : records) {
            latest = Math.max(latest, record.epoch);
        }
        this.latestEpoch = latest;
        this.noradIds = noradIds;
        this.filterMasks = filterMasks;
        this.epochs = epochs;
        this.elements = elements;
        this.records = records;
    }

    /**
     * Running total of string lengths with a 15360000 ceiling; each string must be non-null,
     * non-empty and at most 768 chars. Example: used 100 plus a 50-char string returns 150, while
     * used 15359990 plus 50 chars throws.
     */
    public static long addCapacity(long used, String str) throws CapacityException {
        if (str != null && !str.isEmpty() && str.length() <= 768 && used >= 0 && used <= 15360000 - str.length()) {
            return str.length() + used;
        }
        throw new CapacityException("ADAPTER_CAPACITY");
    }

    /**
     * clock is in seconds; it is multiplied by 1000 wherever it meets the millisecond epochs of
     * responses and elements.
     */
    public static Catalog build(OmmResponse[] responses, long revision, long clock, int filter, CancellationCheck check, List extraEntries) throws SocketTimeoutException, CapacityException, ValidationException, CancelledException {
        checkClock(clock);
        // Called here only so that a filter outside 0 to 127 throws IllegalArgumentException
        // before any work.
        sourcesForFilter(filter);
        TreeMap entriesById = new TreeMap();
        // Catalog entries are loaded first, and extra entries are added only for ids that findById
        // doesn't know, so an extra entry never replaces a catalog one.
        for (RequestSpec requestSpec : (List<RequestSpec>) SatelliteCatalog.listAll()) {
            entriesById.put(Integer.valueOf(requestSpec.noradId), requestSpec);
        }
        for (RequestSpec requestSpec : (List<RequestSpec>) extraEntries) {
            if (SatelliteCatalog.findById(requestSpec.noradId) == null) {
                entriesById.put(Integer.valueOf(requestSpec.noradId), requestSpec);
            }
        }
        TreeMap bestById = new TreeMap();
        TreeMap responsesById = new TreeMap();
        for (OmmResponse response : responses) {
            if (response == null) {
                continue;
            } else {
                int source = response.source;
                // Only the lower bound applies here: a response received after the clock is
                // ignored, but an old one still feeds entries and bestById.
                if (clock * 1000 >= response.epochMillis) {
                    for (ElementSet elementSet : (List<ElementSet>) response.elements) {
                        check.run();
                        int noradId = elementSet.noradId;
                        String objectName = elementSet.objectName;
                        RequestSpec resolved = SatelliteCatalog.resolveEntry(noradId, sourceMasks[source], objectName, sourceUrl(source));
                        Integer key = Integer.valueOf(noradId);
                        RequestSpec existing = (RequestSpec) entriesById.get(key);
                        // An id that findById knows keeps its current entry; any other id takes
                        // the resolved entry, with category masks ORed when an entry already
                        // existed.
                        if (existing == null || SatelliteCatalog.findById(noradId) == null) {
                            if (existing != null) {
                                resolved = new RequestSpec(resolved.noradId, existing.categoryMask | resolved.categoryMask, resolved.family, resolved.generation, resolved.toArray(), resolved.links, resolved.referenceOnly);
                            }
                            entriesById.put(key, resolved);
                        }
                        ((List) responsesById.computeIfAbsent(key, new ListFactory(0))).add(response);
                        // The newest element set wins; on equal epochs the lower source index wins.
                        SourcedRecord best = (SourcedRecord) bestById.get(key);
                        if (best != null) {
                            long epoch = elementSet.epochMillis;
                            long bestEpoch = best.element.epochMillis;
                            if (epoch <= bestEpoch && (epoch != bestEpoch || source >= best.response.source)) {
                                continue;
                            }
                        }
                        bestById.put(key, new SourcedRecord(response, elementSet));
                    }
                }
            }
        }
        // Checked after all responses are merged, so extra entries and resolved ids together must
        // not exceed 20000.
        if (entriesById.size() > 20000) {
            throw new ValidationException("CATALOG_CAPACITY");
        }
        // Revision must lie in 1 to 2^53-1.
        if (revision <= 0 || revision > 9007199254740991L) {
            throw new ValidationException("REVISION_BOUND");
        }
        // Covers every id seen in an accepted response, whatever its window or filter; it becomes
        // the Catalog's entriesById map.
        TreeMap recordsById = new TreeMap();
        for (Map.Entry entry : (Set<Map.Entry>) bestById.entrySet()) {
            check.run();
            SourcedRecord best = (SourcedRecord) entry.getValue();
            recordsById.put((Integer) entry.getKey(), new CatalogRecord(best.element, best.response, (List) responsesById.get(entry.getKey())));
        }
        // Only responses still inside their validity window supply current elements.
        TreeMap candidatesById = new TreeMap();
        long expiry = Long.MAX_VALUE;
        for (OmmResponse response : responses) {
            if (response == null) {
                continue;
            } else {
                check.run();
                long now = clock * 1000;
                long received = response.epochMillis;
                // A response counts for [received, received + 172800000000) ms; the end of that
                // span bounds the snapshot's expiry.
                if (now >= received && now < 172800000000L + received) {
                    expiry = Math.min(expiry, response.epochMillis + 172800000000L);
                    for (ElementSet elementSet : (List<ElementSet>) response.elements) {
                        check.run();
                        ((List) candidatesById.computeIfAbsent(elementSet.noradId, new ListFactory(1))).add(new SourcedRecord(response, elementSet));
                    }
                }
            }
        }
        ArrayList ids = new ArrayList();
        ArrayList masks = new ArrayList();
        ArrayList selected = new ArrayList();
        ArrayList records = new ArrayList();
        long now = clock * 1000;
        int count = 0;
        long capacity = 0;
        // TreeMap iteration visits ids in ascending order, which keeps the output arrays sorted
        // for findRecord.
        for (Map.Entry entry : (Set<Map.Entry>) candidatesById.entrySet()) {
            check.run();
            ArrayList sourceResponses = new ArrayList();
            int mask = 0;
            SourcedRecord chosen = null;
            for (SourcedRecord candidate : (List<SourcedRecord>) entry.getValue()) {
                ElementSet elementSet = candidate.element;
                OmmResponse response = candidate.response;
                int source = response.source;
                // The mask ORs the categories from every response that carries the id, including
                // those whose element falls outside its window.
                mask |= SatelliteCatalog.resolveEntry(elementSet.noradId, sourceMasks[source], elementSet.objectName, sourceUrl(source)).categoryMask;
                sourceResponses.add(response);
                long epoch = candidate.element.epochMillis;
                long windowStart = epoch - 172800000000L;
                // An element is usable when now lies strictly between epoch - 172800000000 and
                // epoch + 172800000000; the same newer-epoch, lower-source rule as above picks
                // among usable ones.
                if (windowStart < now && now < epoch + 172800000000L) {
                    if (chosen != null) {
                        long chosenEpoch = chosen.element.epochMillis;
                        if (epoch <= chosenEpoch && (epoch != chosenEpoch || source >= chosen.response.source)) {
                            continue;
                        }
                    }
                    chosen = candidate;
                } else if (windowStart >= now) {
                    // epoch - 172799999999 is the first millisecond at which this future element
                    // enters its window, so the snapshot must expire by then.
                    expiry = Math.min(expiry, epoch - 172799999999L);
                }
            }
            if (chosen != null) {
                ElementSet elementSet = chosen.element;
                RequestSpec requestSpec = (RequestSpec) entriesById.get(entry.getKey());
                // Ids without an entry are kept; entries of family 32 or status "decayed"
                // are dropped.
                if (requestSpec == null || (requestSpec.family != 32 && !"decayed".equals(requestSpec.status))) {
                    // The count includes ids the filter later drops, so the 20000 limit applies
                    // before filtering.
                    count++;
                    if (count > 20000) {
                        throw new ValidationException("CATALOG_CAPACITY");
                    }
                    expiry = Math.min(expiry, elementSet.epochMillis + 172800000000L);
                    if ((mask & filter) != 0) {
                        // Only selected rows are charged, each by its canonical JSON length; the
                        // total may not pass 15360000 chars.
                        capacity = addCapacity(capacity, elementSet.canonicalJson);
                        ids.add((Integer) entry.getKey());
                        masks.add(Integer.valueOf(mask));
                        selected.add(elementSet);
                        records.add(new CatalogRecord(elementSet, chosen.response, sourceResponses));
                    }
                }
            }
        }
        int size = ids.size();
        int[] noradIds = new int[size];
        int[] filterMasks = new int[size];
        long[] epochs = new long[size];
        double[] elements = new double[size * 9];
        for (int k = 0; k < size; k++) {
            noradIds[k] = ((Integer) ids.get(k)).intValue();
            filterMasks[k] = ((Integer) masks.get(k)).intValue();
            ElementSet elementSet = (ElementSet) selected.get(k);
            epochs[k] = elementSet.epochMillis;
            // Copies exactly nine values per row, which matches the nine elements OmmResponse
            // stores.
            System.arraycopy(elementSet.meanElements, 0, elements, k * 9, 9);
        }
        // Expiry is rounded up to seconds, e.g. 1500 ms gives 2; the recordsById map is passed as
        // the entriesById argument.
        return new Catalog(revision, expiry == Long.MAX_VALUE ? Long.MAX_VALUE : (999 + expiry) / 1000, noradIds, filterMasks, epochs, elements, (CatalogRecord[]) records.toArray(new CatalogRecord[0]), new ArrayList(entriesById.values()), recordsById);
    }

    public static void checkClock(long clock) throws ValidationException {
        // Rejects zero, negatives and values at or above the upper bound with CLOCK_BOUND.
        if (clock <= 0 || clock >= 7258118400000L) {
            throw new ValidationException("CLOCK_BOUND");
        }
    }

    /**
     * Example: filter 2 matches sources 1 and 3 and returns {1, 3}; filter 0 returns an empty
     * array.
     */
    public static int[] sourcesForFilter(int filter) {
        if (filter < 0 || filter > 127) {
            throw new IllegalArgumentException("filter");
        }
        int[] sources = new int[10];
        int count = 0;
        for (int source = 0; source < 10; source++) {
            if ((sourceMasks[source] & filter) != 0) {
                sources[count] = source;
                count++;
            }
        }
        return Arrays.copyOf(sources, count);
    }

    public static String sourceName(int i) {
        if (i < 0 || i >= 10) {
            throw new IllegalArgumentException("source");
        }
        return sourceNames[i];
    }

    public static String sourceUrl(int i) {
        String name = sourceName(i);
        // The system property earthmoon.gp.base points every source at another GP server (tests).
        StringBuilder builder = new StringBuilder(System.getProperty("earthmoon.gp.base", "https://celestrak.org/NORAD/elements/gp.php?"));
        // Source 1 queries by catalog number, source 9 by name, and all others by group name; the
        // JSON format parameter is always appended.
        return PathFormat.appendAll(i == 1 ? "CATNR=20580" : i == 9 ? "NAME=SENTINEL-1" : PathFormat.concat("GROUP=", name), "&FORMAT=JSON", builder);
    }

    public final List getEntries() {
        return this.entries;
    }

    public final long getExpirySeconds(int i) {
        CatalogRecord record = findRecord(i);
        if (record == null) {
            return 0L;
        }
        // Rounds up to seconds the instant 172800000000 ms after the earlier of the two epochs;
        // e.g. an earlier epoch of 1001 gives 172800002. An unknown id gives 0.
        return (Math.min(record.elementEpoch, record.receiptEpoch) + 172800000999L) / 1000L;
    }

    public final CatalogRecord findRecord(int i) {
        // Valid only because noradIds is sorted and records shares its indexing.
        int index = Arrays.binarySearch(this.noradIds, i);
        if (index < 0) {
            return null;
        }
        return this.records[index];
    }
}
