/*
 * Runs on a worker to turn the four frames of a LoadRequest into one cloud-motion sequence. It
 * estimates motion for each neighbouring pair of slots, reusing estimates already held in the
 * sequencer's small cache, then composes the three estimates into one sequence through
 * NativeRenderer. Each native step borrows a job registered on the sequencer's archiveCache under
 * its lock, so cancelPending can cancel it and bump the generation that makes late results get
 * dropped. Failures are posted to the main thread as a LoadTask with code 2 (estimation) or 3
 * (composition); success builds a CatalogEntry and posts it with qp.
 */
package opengl;

import com.google.android.gms.internal.ads.g1_2;

import io.appmetrica.analytics.impl.qp;

import java.util.Arrays;
import java.util.LinkedHashMap;

import app.earthmoon.ArchiveFrame;
import app.earthmoon.CatalogEntry;
import app.earthmoon.LoadRequest;
import app.earthmoon.LoadTask;

public final class ArchiveFrameTask implements Runnable {
    public final FrameSequencer sequencer;

    public final LoadRequest request;

    public ArchiveFrameTask(FrameSequencer sequencer, LoadRequest request) {
        this.sequencer = sequencer;
        this.request = request;
    }

    @Override
    public final void run() {
        FrameSequencer session = sequencer;
        LoadRequest current = request;
        byte[][] estimates = new byte[3][];
        for (int index = 0; index < 3; index++) {
            // Rechecked before every pair, so a request cancelled or outdated mid-run stops
            // without posting anything.
            if (!session.isCurrent(current)) {
                return;
            }
            ArchiveFrame[] slots = current.slots;
            ArchiveFrame source = slots[index];
            // Pairs run 0→1, 1→2 and 2→3, so slots must hold at least four frames, and every
            // source frame must match slot 1's size or the task throws.
            ArchiveFrame target = slots[index + 1];
            ArchiveFrame middle = slots[1];
            if (source.width != middle.width || source.height != middle.height) {
                throw new IllegalStateException("Archive window geometry");
            }
            // Estimates are cached under "sourceKey>targetKey", so a pair already estimated for an
            // earlier request is reused without native work.
            estimates[index] = (byte[]) ((LinkedHashMap) session.entries.second).get(source.key() + ">" + target.key());
            if (estimates[index] != null) {
                continue;
            }
            g1_2 machine = session.archiveCache;
            byte[] first = source.data;
            byte[] second = target.data;
            int width = source.width;
            int height = source.height;
            byte[] estimate = null;
            // Motion is only estimated for power-of-two 2:1 frames 512 to 2048 pixels wide.
            if (width >= 512 && width <= 2048 && height == width / 2 && (width - 1 & width) == 0
                    && first.length == width * height && second.length == width * height) {
                // For example, width 1024 passes (1024 & 1023 is 0) with height 512 and 524288
                // bytes per frame, while width 1536 fails the power-of-two test and leaves
                // estimate null.
                long generation = 0L;
                long job = 0L;
                // A job is only created while no other job is registered and the request is still
                // current; if another job is running, job stays 0 and the pair fails as
                // unestimated.
                synchronized (machine) {
                    if (machine.a == 0L && session.isCurrent(current) && !Thread.currentThread().isInterrupted()) {
                        generation = machine.b;
                        job = NativeRenderer.cloudMotionJobCreate();
                        if (job != 0L) {
                            machine.a = job;
                        }
                    }
                }
                if (job != 0L) {
                    boolean estimated = false;
                    try {
                        if (session.isCurrent(current) && !Thread.currentThread().isInterrupted()) {
                            estimate = NativeRenderer.cloudMotionEstimate(job, first, second, width, height);
                            estimated = true;
                        }
                    } finally {
                        // The finally block unregisters only its own job, so a job registered
                        // later is left alone, and it releases the native job even when estimation
                        // throws.
                        synchronized (machine) {
                            if (machine.a == job) {
                                machine.a = 0L;
                            }
                        }
                        NativeRenderer.cloudMotionJobRelease(job);
                    }
                    if (estimated) {
                        synchronized (machine) {
                            // A changed generation means cancelPending ran during estimation, so
                            // the result belongs to a stale request and is discarded, as is any
                            // estimate failing the g1_2.a check.
                            if (generation != machine.b || !session.isCurrent(current)
                                    || Thread.currentThread().isInterrupted() || !g1_2.a(1162038577, estimate)) {
                                estimate = null;
                            }
                        }
                    }
                }
            }
            estimates[index] = estimate;
            if (estimate == null) {
                // A missing estimate ends the whole run; LoadTask code 2 reports it on the main
                // thread.
                session.mainHandler.post(new LoadTask(session, current, 2));
                return;
            }
            LinkedHashMap cache = (LinkedHashMap) session.entries.second;
            if (g1_2.a(1162038577, estimate)) {
                String key = source.key() + ">" + target.key();
                // The cache keeps at most three estimates: inserting a new key into a full map
                // evicts the earliest-inserted key, the first in LinkedHashMap iteration order.
                if (!cache.containsKey(key) && cache.size() == 3) {
                    cache.remove(cache.keySet().iterator().next());
                }
                cache.put(key, estimate);
            }
        }
        g1_2 machine = session.archiveCache;
        byte[] sequence = null;
        // Composition needs all three estimates to pass the same check; otherwise sequence stays
        // null and code 3 is posted.
        if (g1_2.a(1162038577, estimates[0]) && g1_2.a(1162038577, estimates[1])
                && g1_2.a(1162038577, estimates[2])) {
            long generation = 0L;
            long job = 0L;
            synchronized (machine) {
                if (machine.a == 0L && session.isCurrent(current) && !Thread.currentThread().isInterrupted()) {
                    generation = machine.b;
                    job = NativeRenderer.cloudMotionJobCreate();
                    if (job != 0L) {
                        machine.a = job;
                    }
                }
            }
            if (job != 0L) {
                byte[] composed;
                try {
                    composed = NativeRenderer.cloudSequenceCompose(job, estimates[0], estimates[1], estimates[2]);
                } finally {
                    synchronized (machine) {
                        if (machine.a == job) {
                            machine.a = 0L;
                        }
                    }
                    NativeRenderer.cloudMotionJobRelease(job);
                }
                synchronized (machine) {
                    // Same staleness rule as for the estimates, with the composed result checked
                    // against a different g1_2.a code.
                    sequence = generation != machine.b || !session.isCurrent(current)
                            || Thread.currentThread().isInterrupted() || !g1_2.a(1162038578, composed) ? null : composed;
                }
            }
        }
        if (sequence == null) {
            session.mainHandler.post(new LoadTask(session, current, 3));
            return;
        }
        ArchiveFrame[] slots = current.slots;
        // Only the middle frames, slots 1 and 2, go into the entry, together with the sequence and
        // an id from the counter shared by all sequencers.
        CatalogEntry entry = new CatalogEntry(
                current.info,
                current.flags,
                slots[1],
                slots[2],
                sequence,
                FrameSequencer.idCounter.incrementAndGet()
        );
        // Slots are cleared before the hand-off so the request no longer holds the frame arrays.
        Arrays.fill(current.slots, null);
        session.mainHandler.post(new qp(3, session, current, entry));
    }
}
