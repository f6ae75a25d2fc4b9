package io.appmetrica.analytics.impl;

import android.os.Handler;

import app.earthmoon.ArchiveFrame;
import app.earthmoon.CatalogEntry;
import app.earthmoon.CleanupTask;
import app.earthmoon.LoadRequest;
import app.earthmoon.LoadTask;

import com.google.android.gms.internal.ads.pa_2;

import input.InputSample;

import opengl.FrameSequencer;

/**
 * Steps of a FrameSequencer archive request. Kind 1 (worker) copies a loaded pair of fields into
 * the request's slots and hands back to the main thread; kind 2 (worker) runs the given task and
 * releases the request if it fails; kind 3 (main) publishes a finished entry as a plan.
 */
public final class qp implements Runnable {
    public final int kind;
    public final FrameSequencer sequencer;
    public final LoadRequest request;
    public final Object value;

    public qp(int kind, FrameSequencer sequencer, LoadRequest request, Object value) {
        this.kind = kind;
        this.sequencer = sequencer;
        this.request = request;
        this.value = value;
    }

    @Override
    public final void run() {
        FrameSequencer session = sequencer;
        Handler main = session.mainHandler;
        switch (kind) {
            case 1: {
                InputSample sample = (InputSample) value;
                ArchiveFrame first = new ArchiveFrame(sample.fieldA, session.snapshotArchive(request, sample.fieldA));
                ArchiveFrame second = new ArchiveFrame(sample.fieldB, session.snapshotArchive(request, sample.fieldB));
                synchronized (session) {
                    if (!session.isCurrent(request)) return;
                    // Load n fills slots n and n + 1; LoadTask 0 counts it and asks for the next.
                    request.slots[request.attempts] = first;
                    request.slots[request.attempts + 1] = second;
                }
                main.post(new LoadTask(session, request, 0));
                return;
            }
            case 2: {
                try {
                    ((Runnable) value).run();
                } catch (RuntimeException | OutOfMemoryError failed) {
                    main.post(new LoadTask(session, request, 1));
                }
                return;
            }
            default: {
                CatalogEntry entry = (CatalogEntry) value;
                boolean first;
                synchronized (session) {
                    if (!session.isCurrent(request)) return;
                    pa_2 plan = new pa_2(session.streamStart, session.streamEnd, entry);
                    first = session.currentPlanIfValid() == null;
                    if (first) {
                        session.primaryPlan = plan;
                        session.secondaryPlan = null;
                    } else {
                        session.secondaryPlan = plan;
                    }
                    session.activeRequest = null;
                    session.scheduled = null;
                }
                // With a first plan in place, the following entry is prepared as the next one.
                if (first) main.post(new CleanupTask(session, 0));
                return;
            }
        }
    }
}
