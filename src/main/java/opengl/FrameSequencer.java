/*
 * Coordinates loading of archive cloud frames for one stream interval and tracks which load is
 * still valid. Bounds arrive through updateStream and a covering window through publishWindow,
 * after which startRequest and scheduleLoad ask the WallpaperCache for a segment; worker steps
 * check isCurrent before and after their work. Every reset goes through cancelPending, which bumps
 * version so all earlier requests fail isCurrent, bumps the archiveCache generation and cancels
 * any registered native motion job. Results and cancellations are posted to the main looper
 * through mainHandler.
 */
package opengl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.NamedThreadFactory;

import app.clouds.CachedField;
import app.clouds.DispatchRunnable;
import app.clouds.PendingLoad;
import app.clouds.TimeWindow;
import app.clouds.WallpaperCache;

import app.dispatch.ConsentCallback;
import app.dispatch.DeferredTask2;

import app.earthmoon.ArchiveFrame;
import app.earthmoon.CatalogEntry;
import app.earthmoon.CleanupTask;
import app.earthmoon.LoadRequest;
import app.earthmoon.PendingCancel;
import app.earthmoon.ReloadTask;

import app.ui.MultiRoleHolder;

import com.google.android.gms.internal.ads.g1_2;
import com.google.android.gms.internal.ads.pa_2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Owns cloud-frame loading, cancellation and sequence reconstruction.
 */
public final class FrameSequencer {
    /**
     * Static, so CatalogEntry ids stay unique across all sequencer instances.
     */
    public static final AtomicLong idCounter = new AtomicLong();
    /**
     * At most one worker thread with a queue of four; a task arriving while the worker is busy and
     * the queue is full is rejected, and an idle worker exits after 20 seconds.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, 1, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<>(4),
            new NamedThreadFactory(11)
    );

    /**
     * Wall-clock seconds, the unit every contains check in this class is given.
     */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public final Context appContext;
    public final boolean scheduleRetry;
    public volatile boolean active;
    public volatile boolean closed;
    public volatile long streamStart;
    public volatile long streamEnd;
    public volatile long version;
    public WallpaperCache scheduler;
    public PendingLoad pendingTask;
    public TimeWindow window;
    public volatile LoadRequest activeRequest;
    public Future scheduled;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final g1_2 archiveCache = new g1_2(4);
    public final MultiRoleHolder entries = new MultiRoleHolder(14, (byte) 0);

    public FrameSequencer(Context context, boolean scheduleRetry) {
        appContext = context.getApplicationContext();
        this.scheduleRetry = scheduleRetry;
    }

    public long timestamp;

    public volatile pa_2 primaryPlan;
    public volatile pa_2 secondaryPlan;
    public volatile int peakInputs;

    /**
     * Returns primaryPlan only while the sequencer is active and open, the plan's stored pair
     * equals streamStart and streamEnd, and its entry covers the current second; otherwise null.
     */
    public pa_2 currentPlanIfValid() {
        pa_2 candidate = primaryPlan;
        return active && !closed && candidate != null
                && candidate.c == streamStart && candidate.d == streamEnd
                && ((CatalogEntry) candidate.e).contains(nowSeconds()) ? candidate : null;
    }

    public void startRequest(int startIndex) {
        if (activeRequest == null && scheduler != null && window != null && window.contains(nowSeconds())) {
            // activeRequest is assigned before scheduleLoad runs because scheduleLoad's isCurrent
            // check requires the request to be the active one.
            scheduleLoad(activeRequest = new LoadRequest(
                    streamStart,
                    streamEnd,
                    version,
                    window,
                    startIndex
            ));
        }
    }

    public void cancelPending() {
        // Incrementing version invalidates every outstanding LoadRequest, since isCurrent compares
        // each request's length with version.
        version++;
        g1_2 currentMachine = archiveCache;
        synchronized (currentMachine) {
            g1_2 machine = currentMachine;
            // The generation bump makes ArchiveFrameTask discard any estimate or composition that
            // finishes after this point.
            machine.b++;
            if (machine.a != 0L) {
                NativeRenderer.cloudMotionJobCancel(machine.a);
            }
        }
        LoadRequest staleRequest = activeRequest;
        activeRequest = null;
        if (staleRequest != null) {
            Arrays.fill(staleRequest.slots, null);
        }
        if (scheduled != null) {
            // cancel(true) interrupts a running worker, which isCurrent also watches; remove drops
            // the task from the queue if it has not started.
            scheduled.cancel(true);
            if (scheduled instanceof Runnable) {
                executor.remove((Runnable) scheduled);
            }
            scheduled = null;
        }
        PendingLoad staleTask = pendingTask;
        pendingTask = null;
        if (staleTask != null) {
            // The stale pending load is cancelled on the main thread, not on the calling thread.
            mainHandler.post(new PendingCancel(staleTask, 0));
        }
    }

    public synchronized void shutdown() {
        // A second call returns at once; closed and active are set before cancelPending so every
        // isCurrent check already fails when work is torn down.
        if (closed) {
            return;
        }
        closed = true;
        active = false;
        cancelPending();
        primaryPlan = null;
        secondaryPlan = null;
        window = null;
        mainHandler.post(new CleanupTask(this, 1));
        try {
            // A full executor rejects the task and the exception is swallowed.
            executor.execute(new DispatchRunnable(entries, 29));
        } catch (RejectedExecutionException ignored) {
        }
    }

    /**
     * Refuses the copy once the frames in memory reach eight distinct arrays, counted across
     * cached frames, the request's slots and both plans' data.
     */
    public byte[] snapshotArchive(LoadRequest ownerRequest, CachedField base) {
        if (!isCurrent(ownerRequest)) {
            throw new IllegalStateException("Cancelled archive copy");
        }
        // Identity set: two arrays with equal contents count twice, while one array shared by a
        // frame and a plan counts once.
        Set<byte[]> distinctInputs = Collections.newSetFromMap(new IdentityHashMap<>());
        MultiRoleHolder entries = this.entries;
        for (ArchiveFrame frame : (Collection<ArchiveFrame>) ((LinkedHashMap) entries.first).values()) {
            distinctInputs.add(frame.data);
        }
        ArchiveFrame[] slots = ownerRequest.slots;
        for (ArchiveFrame frame : slots) {
            if (frame != null) {
                distinctInputs.add(frame.data);
            }
        }
        pa_2 primary = primaryPlan;
        pa_2 secondary = secondaryPlan;
        if (primary != null) {
            distinctInputs.add(((CatalogEntry) primary.e).data);
            distinctInputs.add(((CatalogEntry) primary.e).secondData);
        }
        if (secondary != null) {
            distinctInputs.add(((CatalogEntry) secondary.e).data);
            distinctInputs.add(((CatalogEntry) secondary.e).secondData);
        }
        if (distinctInputs.size() >= 8) {
            throw new IllegalStateException("Archive input budget");
        }
        byte[] sourceData = base.source.data;
        byte[] frameCopy = sourceData != null ? sourceData.clone() : null;
        // The +1 counts the clone just made; with five distinct inputs peakInputs becomes at least
        // six.
        peakInputs = Math.max(peakInputs, distinctInputs.size() + 1);
        return frameCopy;
    }

    public synchronized void releaseRequest(LoadRequest request) {
        // Only the current request may release, so a late call for a cancelled request changes
        // nothing.
        if (!isCurrent(request)) {
            return;
        }
        Arrays.fill(request.slots, null);
        activeRequest = null;
        scheduled = null;
        long requestVersion = version;
        if (scheduleRetry) {
            // The retry is posted five seconds later and carries the version captured at release
            // time.
            mainHandler.postDelayed(new DeferredTask2(this, requestVersion, request, 3), 5000L);
        }
    }

    public synchronized void scheduleLoad(LoadRequest request) {
        if (!isCurrent(request) || scheduler == null) {
            return;
        }
        // The slot walks the window's keys from flags + attempts - 1 and wraps: with 4 keys, flags
        // 0 and attempts 0, attempt is -1 and slot is (-1 + 4) % 4 = 3; adding keys.length keeps
        // the index non-negative for attempts down to -keys.length.
        int attempt = request.flags + request.attempts - 1;
        long[] keys = request.info.keys;
        int slot = (attempt + keys.length) % keys.length;
        pendingTask = scheduler.requestSegment(
                request.info,
                slot,
                new ConsentCallback(this, request, slot, 3)
        );
    }

    public synchronized void updateStream(long requestedStart, long requestedEnd, boolean isActive) {
        // Repeated calls with the same bounds and activity are ignored, so only a real change
        // cancels work.
        if (closed || (active == isActive && streamStart == requestedStart && streamEnd == requestedEnd)) {
            return;
        }
        active = isActive;
        streamStart = requestedStart;
        streamEnd = requestedEnd;
        cancelPending();
        // Plans survive only when the primary entry still covers now and matches the new end; kept
        // plans are rebuilt with the new bounds so currentPlanIfValid accepts them.
        if (primaryPlan == null || !((CatalogEntry) primaryPlan.e).contains(nowSeconds()) || primaryPlan.d != requestedEnd) {
            primaryPlan = null;
            secondaryPlan = null;
        } else {
            primaryPlan = new pa_2(requestedStart, requestedEnd, (CatalogEntry) primaryPlan.e);
            if (secondaryPlan != null) {
                secondaryPlan = new pa_2(requestedStart, requestedEnd, (CatalogEntry) secondaryPlan.e);
            }
        }
        mainHandler.post(new ReloadTask(this, requestedStart, requestedEnd));
    }

    /**
     * Takes the archive window that the WallpaperCache built for the stream bounds start and end
     * published (null when none covers now). Work for an older window is dropped; with no request
     * running, loading starts over from the window's first key.
     */
    public synchronized void publishWindow(long start, long end, TimeWindow published) {
        if (closed || start != streamStart || end != streamEnd || published == window) {
            return;
        }
        // Cancels only when a request is running, because startRequest does nothing while
        // activeRequest is set.
        if (activeRequest != null) {
            cancelPending();
        }
        window = published;
        startRequest(0);
    }

    public boolean isCurrent(LoadRequest request) {
        // Every worker step relies on this check, so changing any field compared here invalidates
        // in-flight work.
        return active && !closed && request == activeRequest && request.start == streamStart
                && request.end == streamEnd && request.length == version && request.info.contains(nowSeconds())
                && !Thread.currentThread().isInterrupted();
    }
}
