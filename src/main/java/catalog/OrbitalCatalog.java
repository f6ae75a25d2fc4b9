package catalog;

import com.google.android.gms.internal.ads.pa_2;

import app.ads.AdRequestConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The orbital objects handed to the native viewer: ids, their element epochs (µs), nine encoded
 * mean elements per id (OMM order), type codes, and per id a validity window (source.e, keyed by
 * id). source.c is the first sample time (as given); source.d the latest expiry. firstSample is the
 * earliest expiry: the viewer keeps the catalog as is until then, and then narrows it to the
 * entries still visible.
 */
public final class OrbitalCatalog {
    public final long orbitalCatalogId;
    public final int[] orbitalIds;
    public final long[] stateTimes;
    public final double[] encodedStates;
    public final int[] typeCodes;
    public final int selectedOrbitalId;
    public final long firstSample;
    public final pa_2 source;
    /** Feed role: the category masks this catalog was resolved for, each with its version. */
    public int[] masks = new int[0];
    public long[] versions = new long[0];
    /** Feed role: when the catalog as a whole may be shown (wall-clock ms). */
    public TimedEntry validity;

    /** entries[i] is the validity window of ids[i]. */
    public OrbitalCatalog(long id, long firstSample, int[] ids, long[] times, double[] states, int[] types,
            int selectedOrbitalId, List<TimedEntry> entries) {
        if (ids.length != times.length || ids.length != types.length || states.length != ids.length * 9
                || entries.size() != ids.length) {
            throw new IllegalArgumentException("catalog");
        }
        this.orbitalCatalogId = id;
        this.orbitalIds = ids;
        this.stateTimes = times;
        this.encodedStates = states;
        this.typeCodes = types;
        this.selectedOrbitalId = selectedOrbitalId;
        Map<Integer, TimedEntry> byId = new HashMap<>();
        long lastExpiry = firstSample;
        long firstExpiry = Long.MAX_VALUE;
        for (int i = 0; i < ids.length; i++) {
            TimedEntry entry = entries.get(i);
            byId.put(ids[i], entry);
            if (entry != null) {
                lastExpiry = Math.max(lastExpiry, entry.expiresAt);
                firstExpiry = Math.min(firstExpiry, entry.expiresAt);
            }
        }
        this.firstSample = firstExpiry;
        this.source = new pa_2(firstSample, lastExpiry, byId);
    }

    /** True when id is in the catalog and its window covers timeMillis. */
    public boolean isVisible(int id, long timeMillis) {
        TimedEntry entry = (TimedEntry) ((Map<?, ?>) source.e).get(id);
        return entry != null && entry.isValidAt(timeMillis);
    }

    /** True when mask is one of this catalog's masks and the catalog is valid at timeMillis. */
    public boolean covers(int mask, long timeMillis) {
        if (validity == null || !validity.isValidAt(timeMillis)) {
            return false;
        }
        for (int m : masks) {
            if (m == mask) {
                return true;
            }
        }
        return false;
    }

    /**
     * The objects the layer selection enables (per-object flags first, else its category bits);
     * a disabled selection keeps none. A null selection keeps all.
     */
    public OrbitalCatalog restrictTo(AdRequestConfig selection) {
        if (selection == null) {
            return this;
        }
        List<Integer> kept = new ArrayList<>();
        for (int i = 0; i < orbitalIds.length; i++) {
            if (selection.enabled && selection.isEnabled(typeCodes[i], Integer.toString(orbitalIds[i]))) {
                kept.add(i);
            }
        }
        int n = kept.size();
        int[] ids = new int[n];
        long[] times = new long[n];
        double[] states = new double[n * 9];
        int[] types = new int[n];
        List<TimedEntry> entries = new ArrayList<>(n);
        for (int j = 0; j < n; j++) {
            int i = kept.get(j);
            ids[j] = orbitalIds[i];
            times[j] = stateTimes[i];
            types[j] = typeCodes[i];
            System.arraycopy(encodedStates, i * 9, states, j * 9, 9);
            entries.add((TimedEntry) ((Map<?, ?>) source.e).get(orbitalIds[i]));
        }
        OrbitalCatalog restricted = new OrbitalCatalog(orbitalCatalogId, source.c, ids, times, states, types,
                selectedOrbitalId, entries);
        restricted.masks = masks;
        restricted.versions = versions;
        restricted.validity = validity;
        return restricted;
    }
}
