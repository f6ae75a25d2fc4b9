/*
 * Runs follow-up work for a LoadRequest on a FrameSequencer. Kind 0 is the retry path. Under the
 * sequencer's lock, and only while the request is still current, it reschedules the load or, after
 * enough attempts, submits an archive fallback task to the sequencer's executor. Every other kind
 * just releases the request.
 */
package app.earthmoon;

import io.appmetrica.analytics.impl.qp;

import java.util.concurrent.RejectedExecutionException;

import opengl.ArchiveFrameTask;
import opengl.FrameSequencer;

public final class LoadTask implements Runnable {
    public final int kind;
    public final FrameSequencer engine;
    public final LoadRequest request;

    public LoadTask(FrameSequencer engine, LoadRequest request, int n) {
        this.kind = n;
        this.engine = engine;
        this.request = request;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                FrameSequencer engine = this.engine;
                LoadRequest request = this.request;
                synchronized (engine) {
                    // A request superseded in the meantime is dropped without counting the
                    // attempt.
                    if (engine.isCurrent(request)) {
                        int n = request.attempts + 1;
                        request.attempts = n;
                        // Retry the load a few times, then fall back to the archive.
                        if (n < 3) {
                            // Example: attempts 0 becomes 1 and 1 becomes 2, both below 3, so the
                            // load is scheduled again. The third run makes it 3 and takes the
                            // archive path.
                            engine.scheduleLoad(request);
                        } else {
                            ArchiveFrameTask archiveFrameTask = new ArchiveFrameTask(engine, request);
                            try {
                                // The Future is kept in engine.scheduled. If the executor refuses
                                // the task, the request is released instead of staying pending.
                                engine.scheduled = FrameSequencer.executor.submit(new qp(2, engine, request, archiveFrameTask));
                            } catch (RejectedExecutionException rejectedExecutionException) {
                                engine.releaseRequest(request);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                FrameSequencer engine = this.engine;
                LoadRequest request = this.request;
                engine.releaseRequest(request);
                return;
            }
            case 2: {
                FrameSequencer engine = this.engine;
                LoadRequest request = this.request;
                engine.releaseRequest(request);
                return;
            }
            default: {
                FrameSequencer engine = this.engine;
                LoadRequest request = this.request;
                engine.releaseRequest(request);
                return;
            }
        }
    }
}
