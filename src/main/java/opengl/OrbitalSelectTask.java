/*
 * Fetches the native extended record for the selected orbital, validates it field by field, and
 * posts the result (or null) to a CoverageTask with the request ids and listener. Work happens
 * only when the render and request tokens still match and the painter's catalog, handle and
 * generation agree. The selection's catalog entry must also be valid at the current wall-clock
 * time. copyVerified checks a cloned array, and the run then re-reads painter state to drop a
 * record whose selection or handle changed meanwhile.
 */
package opengl;

import app.ui.ResultConsumer2;
import orbital.CacheEntry;
import catalog.OrbitalCatalog;
import catalog.TimedEntry;
import selection.SelectionState;
import app.earthmoon.CoverageTask;

import java.util.Map;

public final class OrbitalSelectTask implements Runnable
{
    public final MyOGLView view;
    public final long sequence;
    public final long stamp;
    public final long requestId;
    public final int flags;
    public final ResultConsumer2 listener;

    public OrbitalSelectTask(
            MyOGLView view,
            long sequence,
            long stamp,
            long requestId,
            int flags,
            ResultConsumer2 listener)
    {
        this.view = view;
        this.sequence = sequence;
        this.stamp = stamp;
        this.requestId = requestId;
        this.flags = flags;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        MyOGLView v = this.view;
        long s = this.sequence;
        long t = this.stamp;
        long r = this.requestId;
        int f = this.flags;
        ResultConsumer2 l = this.listener;
        CacheEntry entry = null;
        if (s == v.renderer.renderToken.get()
                && t == v.requestToken.get())
        {
            OrbitalViewer ov = v.renderer.scenePainter;
            long ct = System.currentTimeMillis();
            SelectionState st = ov.state;
            long h = ov.orbitalHandle;
            OrbitalCatalog orbitalCatalog = (OrbitalCatalog) st.catalog;
            if (orbitalCatalog != null && st.selectedId != 0 && ov.catalogInstalled
                    && h != 0L && h == ov.configuredHandle
                    && ov.configuredState == st.generation
                    && ov.catalogId == orbitalCatalog.orbitalCatalogId)
            {
                TimedEntry timed = (TimedEntry) ((Map) orbitalCatalog.source.e)
                        .get(st.selectedId);
                if (timed != null && timed.isValidAt(ct))
                {
                    OrbitalCatalog selected = (OrbitalCatalog) st.catalog;
                    int selectedId = st.selectedId;
                    long anchor = 0L;
                    // The anchor is the state time stored at the selected id's index. If the id is
                    // absent, the anchor stays 0, and copyVerified rejects it.
                    for (int j = 0; j < selected.orbitalIds.length; ++j)
                    {
                        if (selected.orbitalIds[j] == selectedId)
                        {
                            anchor = selected.stateTimes[j];
                            break;
                        }
                    }
                    long[] raw = NativeRenderer.orbitalSelectedExtended(
                            h,
                            st.generation,
                            ((OrbitalCatalog) st.catalog).orbitalCatalogId,
                            st.selectedId);
                    if (raw != null && raw.length == 28)
                    {
                        long serverTime = raw[22];
                    }
                    long sessionId = st.generation;
                    long catalogId = ((OrbitalCatalog) st.catalog).orbitalCatalogId;
                    int orbitalId = st.selectedId;
                    entry = copyVerified(
                            raw,
                            sessionId,
                            catalogId,
                            orbitalId,
                            anchor,
                            ct);
                    // A record naming a positive model id is kept only when the painter's models
                    // are loaded and their a value matches that id.
                    if (entry != null && entry.modelId > 0L
                            && (ov.models == null
                            || entry.modelId != ov.models.a))
                    {
                        entry = null;
                    }
                    // The re-read catches a selection state or handle that was replaced during the
                    // native call, and discards the record in that case.
                    if (ov.state != st || ov.orbitalHandle != h)
                    {
                        entry = null;
                    }
                    // This applies only to an entry that passed every check above: a camera in
                    // mode 1 with its revision applied is switched to mode 0 when the record
                    // reports mode 0.
                    if (entry != null && ov.appliedCameraRevision == ov.cameraRevision
                            && ov.cameraMode == 1 && entry.mode == 0)
                    {
                        ov.setCameraMode(0);
                    }
                }
            }
        }
        // A reply is posted on every run; entry is null whenever any check failed.
        v.post(new CoverageTask(v, r, s, t, f, entry, l));
    }

    // Checks the native record for the selected orbital and returns a copy, or null if it is stale or malformed.
    private static CacheEntry copyVerified(
            long[] raw,
            long sessionId,
            long catalogId,
            int orbitalId,
            long anchor,
            long ct)
    {
        // Two layouts are accepted: a 20-value base record and a 28-value extended one that
        // carries eight extra slots.
        if (raw == null || raw.length != 20 && raw.length != 28)
        {
            return null;
        }
        // The upper bound on ct is Long.MAX_VALUE / 1000, so ct * 1000 below cannot overflow.
        if (sessionId <= 0L || catalogId <= 0L || orbitalId <= 0
                || orbitalId > 999999999 || anchor <= 0L || ct <= 0L
                || ct > 9223372036854775L)
        {
            return null;
        }
        // All checks and the returned entry use this copy, not the caller's array.
        long[] v = raw.clone();
        // ct is in milliseconds from System.currentTimeMillis, so age is the current time in
        // microseconds.
        long age = ct * 1000L;
        long nativeAge = v.length == 28 ? v[22] : v[5];
        if (v.length == 28)
        {
            // Failing any one extended-slot check rejects the whole record, even when the base
            // slots are valid.
            if (v[27] != 2L || v[20] <= 0L || v[21] <= 0L || v[26] <= 0L
                    || v[23] < 0L || v[23] > 1L || v[25] < 0L
                    || v[25] > 2L
                    || v[24] != 0L && v[24] != 1L
                    && v[24] != 10L && v[24] != 100L
                    && v[24] != 1000L)
            {
                return null;
            }
        }
        // Slots 1, 3, 4 and 6 must equal the session, catalog, orbital and anchor. The native time
        // must not be in the future and may be at most 2,000,000 µs old: age 5,000,000 accepts
        // nativeAge 3,000,000 but not 2,999,999. The anchor must lie strictly within
        // 172,800,000,000 µs of now, and a base record also rejects an anchor later than now.
        if (nativeAge <= 0L || nativeAge > age
                || age - nativeAge > 2_000_000L
                || v[0] != 1L || v[1] != sessionId || v[2] <= 0L
                || v[3] != catalogId || v[4] != orbitalId || v[5] <= 0L
                || v[6] != anchor || v.length == 20 && v[6] > age
                || v[6] - 172_800_000_000L >= age
                || age >= v[6] + 172_800_000_000L)
        {
            return null;
        }
        // Slot 7 is a 0/1 flag. Slots 8 and 9 are sizes in 1..32768 that bound the coordinates
        // checked at the end.
        if (v[7] < 0L || v[7] > 1L || v[8] <= 0L || v[9] <= 0L
                || v[8] > 32_768L || v[9] > 32_768L)
        {
            return null;
        }
        // Slots 10 through 19 hold doubles as raw bits, and every one of them must be finite.
        for (int i = 10; i < 20; ++i)
        {
            double value = Double.longBitsToDouble(v[i]);
            if (Double.isNaN(value) || Double.isInfinite(value))
            {
                return null;
            }
        }
        double x = Double.longBitsToDouble(v[10]);
        double y = Double.longBitsToDouble(v[11]);
        double z = Double.longBitsToDouble(v[12]);
        double distance = Math.hypot(Math.hypot(x, y), z);
        double altitude = Double.longBitsToDouble(v[16]);
        // 6378.135 km is the Earth's equatorial radius.
        double expectedAltitude = distance - 6378.135;
        // Slot 16 must equal distance minus the radius within max(0.001, distance * 1e-7). For
        // example, a distance of 7000 gives an expected 621.865 with a tolerance of 0.001. Slot 17
        // must be in (0, 100].
        if (distance < 6378.135
                || distance > 10_000_000.0 || altitude < 0.0
                || Math.abs(expectedAltitude - altitude)
                > Math.max(0.001, distance * 1.0e-7)
                || Double.longBitsToDouble(v[17]) <= 0.0
                || Double.longBitsToDouble(v[17]) > 100.0)
        {
            return null;
        }
        // When the flag is 0, the pair in slots 18 and 19 must be exactly zero.
        if (v[7] == 0L && (Double.longBitsToDouble(v[18]) != 0.0
                || Double.longBitsToDouble(v[19]) != 0.0))
        {
            return null;
        }
        // When the flag is 1, slots 18 and 19 must fall in [0, slot 8) and [0, slot 9). With sizes
        // 512 by 256, (511.9, 0) passes and (512, 0) fails.
        if (v[7] == 1L
                && (Double.longBitsToDouble(v[18]) < 0.0
                || Double.longBitsToDouble(v[19]) < 0.0
                || Double.longBitsToDouble(v[18]) >= (double) v[8]
                || Double.longBitsToDouble(v[19]) >= (double) v[9]))
        {
            return null;
        }
        return new CacheEntry(v);
    }
}
