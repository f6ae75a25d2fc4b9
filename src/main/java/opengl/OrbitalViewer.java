/*
 * Keeps a native orbital renderer in step with a volatile SelectionState, which holds the
 * generation, catalog and selected id and is replaced whole on each change. Every NativeRenderer
 * call passes that generation, so work for an older state can be told apart. update narrows the
 * catalog to entries visible at time t and commits changes through setState. It then sends
 * configuration, catalog, filter, selection, path flag, frame time and viewer state, and drops the
 * state through invalidateState when a call does not return 1. refreshPendingPath records a query
 * that readAnchors later uses to fetch and check an anchor block. Camera, follow and viewer
 * changes are tracked as revision counters compared with applied revisions, so applyViewerState
 * and drawViewer resend only what changed.
 */
package opengl;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.pa_2;
import com.google.android.gms.internal.ads.ys;

import catalog.OrbitalAnchors;
import catalog.OrbitalCatalog;
import catalog.TimedEntry;
import app.earthmoon.GlobeController;
import app.earthmoon.OrbitMotion;
import app.earthmoon.OrbitalPickQuery;
import graphics.NativeRendererHandle;
import selection.SelectionState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

/** Owns orbital model, selection, follow-camera, and path rendering state. */
public final class OrbitalViewer
{
    public final NativeRendererHandle renderer;
    /**
     * Committed snapshot, starting at generation 1 with no catalog and no selection; code here
     * replaces it whole and copies it to a local before reading it, so one read sees a matching
     * generation, catalog and selection.
     */
    public volatile SelectionState state = new SelectionState(1L, null, 0);
    /**
     * Newest native sample time accepted by refreshPendingPath; it is reset to 0 when a catalog is
     * installed, and only strictly newer samples produce a query.
     */
    public long lastAnchorTime;
    /**
     * Selection last sent to native code; -1 means nothing has been sent for the current
     * configuration, so the next update issues a select or clear call.
     */
    public int selectedId = -1;
    /**
     * configuredHandle and configuredState record the handle and generation last configured
     * natively; -1 in the applied revisions forces a resend.
     */
    public long frameTime, configuredHandle, configuredState, appliedCameraRevision = -1L, appliedViewerRevision = -1L;
    public volatile ys models; public long modelsTime, modelsVersion; public boolean pathEnabled, catalogInstalled; public long catalogId;
    /**
     * viewerRevision starts at 1 while appliedViewerRevision starts at -1, so the viewer is
     * configured at least once.
     */
    public volatile boolean selectionEnabled = true; public volatile pa_2 drawCache; public volatile long orbitalHandle, cameraRevision, viewerRevision = 1L;
    public volatile OrbitalPickQuery pendingPath;
    public volatile int cameraMode, flightMode = 1, viewerMode, viewerState;
    public final OrbitMotion poseSmoother = new OrbitMotion();
    /**
     * viewerRect holds left, top, width, height, host width and host height as read by drawViewer;
     * followParams holds the orbital id at index 0 and six values passed to orbitalFollowViewport.
     */
    public volatile boolean smoothingReset = true; public float[] poseBuffer; public volatile int[] viewerRect = new int[6], followParams = new int[7];
    /**
     * followViewport is compared by reference with followParams, so assigning a new array triggers
     * a resend, while changing values inside the same array does not.
     */
    public int[] followViewport; public long followSourceTime, followSourceId, followSourceHandle;

    public OrbitalViewer(NativeRendererHandle renderer) { this.renderer = renderer; }

    /** Samples the native path state and records a query for it when it is newer and still matches the committed state. */
    public final void refreshPendingPath(long handle) {
        // One snapshot, so every check below uses the same generation, catalog and selection.
        SelectionState s = state;
        // Cleared first, so any failed check leaves no query behind.
        pendingPath = null;
        OrbitalCatalog catalog = (OrbitalCatalog) s.catalog;
        if (catalog != null && configuredHandle == handle) {
            long configured = configuredState;
            long generation = s.generation;
            if (configured == generation && catalogId == catalog.orbitalCatalogId) {
                long[] sample = NativeRenderer.orbitalState(handle, generation);
                // The sample is [generation, time, catalog id, selected id]; the last test rejects
                // it if setState replaced the state during the native call.
                if (sample != null && sample.length == 4 && sample[0] == s.generation && sample[1] > lastAnchorTime
                        && sample[2] == ((OrbitalCatalog) s.catalog).orbitalCatalogId && sample[3] == s.selectedId && state == s) {
                    long time = lastAnchorTime = sample[1];
                    pendingPath = new OrbitalPickQuery(handle, sample[0], time, sample[2], (int) sample[3]);
                }
            }
        }
    }

    /** Reads and validates the native anchor block for the pending query; null when stale or malformed. */
    public final OrbitalAnchors readAnchors(long requestId, long requestTime, int width, int height, long nowMillis, long sourceTime) {
        SelectionState s = state;
        OrbitalPickQuery query = pendingPath;
        // The query must still match the current handle, generation, catalog and selection; follow
        // camera mode 1 and an open viewer (viewerMode not 0) yield no anchors.
        if (query != null && (OrbitalCatalog) s.catalog != null && query.handle == orbitalHandle && query.generation == s.generation
                && query.catalogId == ((OrbitalCatalog) s.catalog).orbitalCatalogId && query.selectedId == s.selectedId
                && cameraMode != 1 && viewerMode == 0) {
            long[] anchors = NativeRenderer.orbitalAnchors(query.handle, query.generation, query.time);
            long handle = query.handle;
            long generation = query.generation;
            long time = query.time;
            long catalog = query.catalogId;
            int selected = s.selectedId;
            OrbitalAnchors result;
            // A break out of invalid falls through to result = null, while break build skips that
            // line with a built result.
            build: {
                invalid: {
                    if (anchors != null) {
                        // A 10-value header is followed by one record per anchor.
                        int offset = 10;
                        // The upper bound on nowMillis is Long.MAX_VALUE / 1000, so multiplying it
                        // by 1000 below cannot overflow.
                        if (anchors.length >= 10 && handle != 0L && generation >= 1L && time >= 1L && catalog >= 1L && requestId >= 0L
                                && requestTime >= 0L && nowMillis >= 1L && nowMillis <= 9223372036854775L && sourceTime >= 0L) {
                            // Header layout: kind, handle, generation, time, catalog, stamp in
                            // microseconds, width, height, limit, record count.
                            long[] copy = anchors.clone();
                            long count = copy[9];
                            long nowMicros = 1000L * nowMillis;
                            long kind = copy[0];
                            // Kind 1 holds plain 8-value records; kind 2 adds a member list to
                            // each record.
                            if ((kind == 1L || kind == 2L) && copy[1] == handle && copy[2] == generation && copy[3] == time && copy[4] == catalog) {
                                long stamp = copy[5];
                                // The stamp may not lie in the future or more than 2,000,000
                                // microseconds (two seconds) in the past, and the size must equal
                                // the requested one.
                                if (stamp >= 1L && stamp <= nowMicros && nowMicros - stamp <= 2000000L && copy[6] == width && copy[7] == height
                                        && width >= 1 && height >= 1 && width <= 32768 && height <= 32768) {
                                    long limit = copy[8];
                                    // A limit above 64 is allowed only with at most one record;
                                    // the whole block stays within 256 longs.
                                    if (limit >= 0L && limit <= 20000L && count >= 0L && count <= 6L && copy.length <= 256
                                            && (limit <= 64L || count <= 1L)) {
                                        HashSet<Long> ids = new HashSet<>();
                                        HashSet<Long> members = new HashSet<>();
                                        for (int n = 0; n < count; n++) {
                                            // Checks that the fixed part of the record fits before
                                            // any field is read.
                                            if ((copy[0] == 2L ? 9 : 8) + offset > copy.length) {
                                                break invalid;
                                            }
                                            long id = copy[offset];
                                            // Ids must be in range and unique; a limit above 64
                                            // admits only the selected id.
                                            if (id < 1L || id > 999999999L || copy[8] > 64L && id != selected || !ids.add(id)) {
                                                break invalid;
                                            }
                                            // The seven values after the id are doubles stored as
                                            // raw long bits; each must be finite and at most 1e6
                                            // in magnitude.
                                            for (int k = 1; k <= 7; k++) {
                                                double value = Double.longBitsToDouble(copy[offset + k]);
                                                if (!Double.isFinite(value) || Math.abs(value) > 1E06) {
                                                    break invalid;
                                                }
                                            }
                                            double x = Double.longBitsToDouble(copy[offset + 1]);
                                            double y = Double.longBitsToDouble(copy[offset + 2]);
                                            double minX = Double.longBitsToDouble(copy[offset + 3]);
                                            double minY = Double.longBitsToDouble(copy[offset + 4]);
                                            double maxX = Double.longBitsToDouble(copy[offset + 5]);
                                            double maxY = Double.longBitsToDouble(copy[offset + 6]);
                                            // The point must lie inside the width by height area,
                                            // the box must have positive extent, and the seventh
                                            // value must not be negative.
                                            if (x < 0.0 || (x >= width || y < 0.0 || y >= height || maxX <= minX || maxY <= minY
                                                    || Double.longBitsToDouble(copy[offset + 7]) < 0.0)) {
                                                break invalid;
                                            }
                                            long selectedLong = selected;
                                            // The selected orbital may appear only as the first
                                            // record.
                                            if (id == selectedLong && n != 0) {
                                                break invalid;
                                            }
                                            if (copy[0] == 2L) {
                                                // Grouped records carry a member count and member ids after the 8 base values.
                                                long memberCount = copy[offset + 8];
                                                if (memberCount >= 0L && memberCount <= 32L) {
                                                    int start = offset + 9;
                                                    // The member list must fit in the block, and a limit
                                                    // above 64 permits at most one member.
                                                    if (start + memberCount <= copy.length && (copy[8] <= 64L || memberCount <= 1L)) {
                                                        HashSet<Long> group = new HashSet<>();
                                                        for (int m = 0; m < memberCount; m++) {
                                                            long member = copy[start + m];
                                                            // Members must be in range and unique within the
                                                            // group and across all groups; the first member must
                                                            // be the record id, and the selected id may sit only
                                                            // in its own record.
                                                            if (member < 1L || member > 999999999L || (!group.add(member)
                                                                    || !members.add(member) || m == 0 && member != id
                                                                    || member == selectedLong && id != selectedLong)) {
                                                                break invalid;
                                                            }
                                                        }
                                                        // An empty group counts the record id itself as a
                                                        // member, and the distinct members over all records
                                                        // may not exceed the limit. Example: one record with
                                                        // 3 members moves offset from 10 to 10 + 9 + 3 = 22.
                                                        if ((memberCount != 0L || members.add(id)) && members.size() <= copy[8]) {
                                                            offset = (int) memberCount + 9 + offset;
                                                            continue;
                                                        }
                                                    }
                                                }
                                                break invalid;
                                            }
                                            offset += 8;
                                        }
                                        // The block must end exactly after the last record.
                                        // Example: kind 1 with two records needs 10 + 8 + 8 = 26
                                        // longs; with zero records it needs exactly 10.
                                        if (offset == copy.length) {
                                            result = new OrbitalAnchors(requestId, selected, requestTime, sourceTime, copy);
                                            break build;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                result = null;
            }
            // The result is dropped if the state changed during the native read.
            if (state == s) {
                return result;
            }
        }
        return null;
    }

    /**
     * Brings native state in line with the committed state for handle h at time t in milliseconds.
     * Any native call that does not return 1 drops the state through invalidateState and ends the
     * pass.
     */
    public final void update(long h, long t, boolean cam, boolean on) {
        orbitalHandle = h; SelectionState s = state;
        OrbitalCatalog visible = (OrbitalCatalog) s.catalog;
        if (visible != null) {
            pa_2 src = visible.source; int[] ids = visible.orbitalIds;
            // Before firstSample the catalog is kept unfiltered.
            if (t >= visible.firstSample) {
                ArrayList<TimedEntry> matches = new ArrayList<>();
                // The first pass counts visible ids so the arrays can be sized exactly; if none
                // are visible the catalog becomes null.
                int count = 0; for (int id : ids) if (visible.isVisible(id, t)) count++;
                if (count == 0) visible = null;
                else {
                    int[] outIds = new int[count]; int[] outTypes = new int[count]; long[] outTimes = new long[count];
                    // Each orbital owns 9 encoded state values, copied as one block.
                    double[] outStates = new double[count * 9]; int n = 0;
                    for (int i = 0; i < ids.length; i++) if (visible.isVisible(ids[i], t)) {
                        outIds[n] = ids[i]; outTypes[n] = visible.typeCodes[i]; outTimes[n] = visible.stateTimes[i];
                        System.arraycopy(visible.encodedStates, i * 9, outStates, n * 9, 9); matches.add((TimedEntry) ((Map<?, ?>) src.e).get(Integer.valueOf(ids[i]))); n++;
                    }
                    visible = new OrbitalCatalog(visible.orbitalCatalogId, src.c, outIds, outTimes, outStates, outTypes, visible.selectedOrbitalId, matches);
                }
            }
            // Compared by reference, so any rebuilt catalog is committed. The recheck of state
            // under the lock lets a concurrent change win, and the selection survives only if it
            // is still visible at t.
            if (visible != (OrbitalCatalog) s.catalog) synchronized (this) { if (state != s) return; setState(visible, visible != null && visible.isVisible(s.selectedId, t) ? s.selectedId : 0); s = state; }
        }
        visible = (OrbitalCatalog) s.catalog;
        // Drops a selection that is no longer visible at t and keeps the catalog.
        if (visible != null) { int id = s.selectedId; if (id != 0 && !visible.isVisible(id, t)) synchronized (this) { if (state != s) return; setState((OrbitalCatalog) s.catalog, 0); s = state; } }
        OrbitalCatalog current;
        // Installing requires a handle, cam, on, a catalog, and source.a(t) returning true.
        boolean add = h != 0 && cam && on && (current = (OrbitalCatalog) s.catalog) != null && current.source.a(t);
        // When the install decision flips for an already configured generation, the generation is
        // bumped so native work for the old one is invalidated and everything is sent again.
        if (configuredHandle == h && configuredState == s.generation && catalogInstalled != add) {
            synchronized (this) {
                if (state != s) s = null;
                else {
                    // Math.addExact throws rather than wrapping the generation.
                    state = new SelectionState(Math.addExact(s.generation, 1L), (OrbitalCatalog) s.catalog, s.selectedId); pendingPath = null; appliedCameraRevision = -1; modelsTime = 0; appliedViewerRevision = -1; viewerState = 0; viewerRevision++;
                    long handle = orbitalHandle; if (handle != 0) NativeRenderer.orbitalInvalidate(handle, s.generation); s = state;
                }
            }
            if (s == null) return;
        }
        // Without install, native code is configured once with install off; catalogId is zeroed so
        // a later install reconfigures.
        if (!add) { pendingPath = null; if (h != 0 && (configuredHandle != h || configuredState != s.generation || catalogId != 0)) { NativeRenderer.orbitalConfigure(h, s.generation, false, cam, on); configuredHandle = h; configuredState = s.generation; catalogId = 0; selectedId = -1; catalogInstalled = false; }
            applyViewerState(h, s, false, h != 0 && cam && on); return; }
        // A changed handle, generation or catalog triggers configure, install of cloned arrays,
        // then filter; each must return 1 before the fields record the new setup.
        if (configuredHandle != h || configuredState != s.generation || catalogId != ((OrbitalCatalog) s.catalog).orbitalCatalogId) {
            if (NativeRenderer.orbitalConfigure(h, s.generation, true, true, true) != 1) { pendingPath = null; invalidateState(s); return; }
            OrbitalCatalog installed = (OrbitalCatalog) s.catalog;
            if (NativeRenderer.orbitalInstallCatalog(h, s.generation, installed.orbitalCatalogId, installed.orbitalIds.clone(), installed.stateTimes.clone(), installed.encodedStates.clone(), installed.typeCodes.clone()) != 1) { pendingPath = null; invalidateState(s); return; }
            if (NativeRenderer.orbitalFilter(h, s.generation, installed.selectedOrbitalId) != 1) { pendingPath = null; invalidateState(s); return; }
            // These resets force selection, anchors, camera and viewer state to be sent again.
            configuredHandle = h; configuredState = s.generation; catalogId = installed.orbitalCatalogId; selectedId = -1; catalogInstalled = true; lastAnchorTime = 0; appliedCameraRevision = -1; appliedViewerRevision = -1;
        }
        if (selectedId != s.selectedId) {
            // Id 0 clears; camera mode 1 uses the following variant of select.
            int ok = s.selectedId == 0 ? NativeRenderer.orbitalClearSelection(h, s.generation) : cameraMode == 1 ? NativeRenderer.orbitalSelectFollowing(h, s.generation, ((OrbitalCatalog) s.catalog).orbitalCatalogId, s.selectedId) : NativeRenderer.orbitalSelect(h, s.generation, ((OrbitalCatalog) s.catalog).orbitalCatalogId, s.selectedId);
            if (ok != 1) { pendingPath = null; invalidateState(s); return; }
            if (NativeRenderer.orbitalPathEnabled(h, s.generation, s.selectedId != 0 && selectionEnabled) != 1) { pendingPath = null; invalidateState(s); return; }
            selectedId = s.selectedId; pathEnabled = s.selectedId != 0 && selectionEnabled;
        }
        // Covers selectionEnabled toggling while the selection stays the same.
        if (pathEnabled != (s.selectedId != 0 && selectionEnabled)) { if (NativeRenderer.orbitalPathEnabled(h, s.generation, s.selectedId != 0 && selectionEnabled) != 1) { invalidateState(s); return; } pathEnabled = s.selectedId != 0 && selectionEnabled; }
        // A setState during the calls above stops the pass before the frame time is sent.
        if (state != s) { pendingPath = null; return; }
        // Overflow in the millisecond to microsecond scaling invalidates the state instead of
        // sending a wrapped time.
        long micros; try { micros = Math.multiplyExact(t, 1000L); } catch (ArithmeticException e) { invalidateState(s); return; }
        if (NativeRenderer.orbitalFrameTime(h, s.generation, micros) != 1) { pendingPath = null; invalidateState(s); return; }
        applyViewerState(h, s, true, true); frameTime = t;
    }

    /** Switches the camera mode; mode 1 follows the selected orbital. */
    public final synchronized void setCameraMode(int m) {
        // Valid modes are 0 to 2.
        if (m < 0 || m > 2) throw new IllegalArgumentException("camera");
        // Entering follow saves the globe state once, since a non-null poseBuffer keeps the
        // earlier save, then resets the globe and the smoother; leaving restores it.
        if (cameraMode != 1 && m == 1) { if (poseBuffer == null) poseBuffer = GlobeController.getState(); GlobeController.resetState(); poseSmoother.reset(SystemClock.uptimeMillis()); }
        else if (m != 1 && poseBuffer != null) { GlobeController.restoreState(poseBuffer); poseBuffer = null; }
        // The revision bump makes applyViewerState send the camera again.
        cameraMode = m; if (m != 1) { flightMode = 1; smoothingReset = true; } cameraRevision++;
    }

    // Applies model, camera, and viewport changes in the native thread order.
    public final void applyViewerState(long handle, SelectionState s, boolean cam, boolean on) {
        // When off, only the inspector modes are cleared.
        if (!on) { clearCameraMode(); return; }
        // Models are resent when the generation or m.a differs from what was applied; success
        // forces the viewer to be reconfigured.
        ys m = models; if (m != null && (modelsTime != s.generation || modelsVersion != m.a)) { if (NativeRenderer.orbitalModels(handle, s.generation, m.a, (int[]) m.b, (int[]) m.c, (int[]) m.d, (String[]) m.e) == 1) { modelsTime = s.generation; modelsVersion = m.a; appliedViewerRevision = -1; } }
        // The revision is captured before the calls and marked applied only if no bump happened
        // meanwhile, so a concurrent setCameraMode is sent next time. With cam off, mode 0 is sent
        // and smoothing is reset.
        if (appliedCameraRevision != cameraRevision) { long revision = cameraRevision; if (NativeRenderer.orbitalCamera(handle, s.generation, cam ? cameraMode : 0) == 1 && NativeRenderer.orbitalFlight(handle, s.generation, flightMode, !cam || smoothingReset) == 1 && cameraRevision == revision) appliedCameraRevision = revision; }
        int[] params = followParams;
        if (cam && cameraMode == 1) {
            int id = params[0];
            // Resent only for a positive id equal to the native selection, and only when the
            // array, generation, catalog or handle changed.
            if (id == selectedId && id > 0 && (params != followViewport || followSourceTime != s.generation || followSourceId != catalogId || followSourceHandle != handle)
                && NativeRenderer.orbitalFollowViewport(handle, s.generation, catalogId, id, params[1], params[2], params[3], params[4], params[5], params[6]) == 1) { followViewport = params; followSourceTime = s.generation; followSourceId = catalogId; followSourceHandle = handle; }
        }
        if (cam && cameraMode == 1) {
            // The native minimum zoom is used only when the follow viewport is current; otherwise
            // NaN.
            float minimum = (params == followViewport && followSourceTime == s.generation && followSourceId == catalogId
              && followSourceHandle == handle && params[0] == selectedId) ? NativeRenderer.orbitalInspectionMinimum(handle, s.generation) : Float.NaN;
            poseSmoother.setZoom(minimum);
            float[] pose = poseSmoother.update(SystemClock.uptimeMillis());
            NativeRenderer.orbitalFollowPose(handle, s.generation, pose[0], pose[1], pose[2]);
        }
        // The viewer is configured only after the models are applied for this generation. A
        // failure sets viewerState to -1, which blocks retries until setState or a flipped install
        // decision in update resets it to 0.
        long revision = viewerRevision; if (m != null && modelsTime == s.generation && appliedViewerRevision != revision && viewerState >= 0) {
            if (NativeRenderer.orbitalViewerConfigure(handle, s.generation, revision, m.a, viewerMode, viewerMode != 0) == 1) { appliedViewerRevision = revision; return; }
            viewerState = -1; }
    }

    /** Draws the currently committed orbital viewer inside the host-space viewport held in {@link #viewerRect}. */
    public final void drawViewer() {
        // Snapshots the fields so the checks and the draw use one consistent set.
        int[] rect = viewerRect; long h = orbitalHandle; SelectionState s = state; long rev = viewerRevision; int mode = viewerMode;
        // Draws only when a viewer is open, configured for this revision, and not marked failed.
        if (h == 0 || mode == 0 || appliedViewerRevision != rev || viewerState < 0) return;
        int left = rect[0]; if (left < 0) return;
        int top = rect[1]; if (top < 0) return;
        int width = rect[2]; if (width < 1) return;
        int height = rect[3]; if (height < 1) return;
        int hostWidth = rect[4]; if (hostWidth < 1) return;
        int hostHeight = rect[5];
        // The rectangle must fit inside the host. Example: left 100 with width 300 fits a host
        // width of 400, while width 301 does not; subtracting avoids overflow in left + width.
        if (hostHeight < 1 || hostWidth > 32768 || hostHeight > 32768 || left > hostWidth || top > hostHeight
            || width > hostWidth - left || height > hostHeight - top) return;
        int result = NativeRenderer.orbitalViewerDraw(h, s.generation, rev, left, top, width, height, hostWidth, hostHeight);
        // The result is discarded if anything changed during the native draw.
        if (orbitalHandle != h || state != s || viewerRevision != rev || viewerMode != mode || appliedViewerRevision != rev || viewerRect != rect) return;
        // The cache is replaced only when its stored values differ from h, rev and rect.
        if (result == 1) { pa_2 cache = drawCache; if (cache == null || cache.c != h || cache.d != rev || (int[]) cache.e != rect) drawCache = new pa_2(h, rev, rect); }
        viewerState = result == 1 ? 1 : -1;
    }

    /** Clears inspector-only camera modes immediately after application policy leaves inspection. */
    public final synchronized void clearCameraMode() {
        // Already cleared, so no revision bump.
        if (cameraMode == 0 && smoothingReset && viewerMode == 0) return;
        if (poseBuffer != null) { GlobeController.restoreState(poseBuffer); poseBuffer = null; }
        // Both bumps make applyViewerState send the camera and viewer again.
        cameraMode = 0; flightMode = 1; smoothingReset = true; viewerMode = 0; viewerRevision++; cameraRevision++;
    }

    /** Invalidates a failed state instead of accidentally clearing a newer catalog. */
    public final synchronized void invalidateState(SelectionState failed) { if (state == failed) setState(null, 0); }
    /** Replaces the catalog and selection behind a checked generation boundary. */
    public final synchronized void setState(OrbitalCatalog c, int id) {
        // Same catalog reference and id means no generation bump.
        SelectionState s = state; if ((OrbitalCatalog) s.catalog == c && s.selectedId == id) return;
        // A new generation drops the zoom floor and the pending query.
        long next = Math.addExact(s.generation, 1L); poseSmoother.setZoom(Float.NaN); state = new SelectionState(next, c, id); pendingPath = null;
        // These resets force models, camera and viewer to be sent again for the new generation.
        appliedCameraRevision = -1; modelsTime = 0; appliedViewerRevision = -1; viewerState = 0; viewerRevision++;
        // A new positive id in follow mode restarts the smoother; any other selection change
        // leaves follow and restores the saved globe state.
        if (s.selectedId != id) { if (cameraMode == 1 && id > 0) poseSmoother.reset(SystemClock.uptimeMillis()); else { if (poseBuffer != null) { GlobeController.restoreState(poseBuffer); poseBuffer = null; } cameraMode = 0; smoothingReset = true; flightMode = 1; } cameraRevision++; }
        // Native work for the previous generation is invalidated.
        long handle = orbitalHandle; if (handle != 0) NativeRenderer.orbitalInvalidate(handle, s.generation); }
    /** Leaves inspection and drops the catalog and selection. */
    public final void reset() { clearCameraMode(); setState(null, 0); }
}
