/*
 * Runs one of six deferred actions, picked by mode, on the captured owner, long token and arg.
 * Modes 0 to 2 pass these to outside calls. Mode 3 starts a sequencer load only if the token still
 * matches the sequencer's state. Mode 4 installs or clears a renderer frame callback. Any other
 * mode reports a job result unless the active job was cancelled.
 */
package app.dispatch;

import com.ironsource.hm;
import com.unity3d.mediation.LevelPlayAdError;

import java.util.function.Consumer;

import opengl.MyOGLView;

import app.earthmoon.LoadRequest;
import app.earthmoon.ResultConsumer;
import functions.Thunk;
import jobs.JobBridge;
import jobs.JobRuntime;
import jobs.JobState;
import opengl.FrameSequencer;
import results.ResultListener;

import yads.m12;
import yads.uj5;

/** Runnable that performs one of several deferred calls, chosen by mode. */
public final class DeferredTask2 implements Runnable {
    public final int mode;
    public final Object owner;
    public final long token;
    public final Object arg;

    public DeferredTask2(Object owner, long token, Object arg, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.token = token;
        this.arg = arg;
    }

    /**
     * Sets mode 0, so run passes the token and both thunks to m12.a.
     */
    public DeferredTask2(long token, Thunk owner, Thunk arg) {
        this.mode = 0;
        this.token = token;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Takes the same values as the first constructor but with arg before token, which lets callers
     * pick either argument order.
     */
    public DeferredTask2(Object owner, Object arg, long token, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
        this.token = token;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:  m12.a(this.token, (Thunk) this.owner, (Thunk) this.arg); return;
            case 1:  ((uj5) this.owner).a(this.arg, this.token); return;
            case 2: hm.s((hm) this.owner, this.token, (LevelPlayAdError) this.arg); return;
            case 3: {
                FrameSequencer sequencer = (FrameSequencer) owner;
                long version = token;
                LoadRequest request = (LoadRequest) arg;

                // Start the request only if it still belongs to the current, open sequence.
                synchronized (sequencer) {
                    // Every check runs under the sequencer lock, so state cannot change between
                    // the checks and the start. A task queued for version 5 does nothing once the
                    // sequencer has moved to version 6, and it also does nothing if a request is
                    // already running or the window has changed or no longer contains the current
                    // time.
                    if (sequencer.active
                            && !sequencer.closed
                            && version == sequencer.version
                            && sequencer.activeRequest == null
                            && sequencer.window == request.info
                            && sequencer.window.contains(FrameSequencer.nowSeconds())) {
                        sequencer.startRequest(request.flags);
                    }
                }
                return;
            }
            case 4: {
                MyOGLView view = (MyOGLView) owner;
                Consumer done = (Consumer) arg;
                long gen = token;

                // Only whether done is null matters: a non-null consumer installs a ResultConsumer
                // tied to this view and generation, and null clears the callback.
                view.renderer.frameCallback = done == null ? null : new ResultConsumer(view, gen);
                return;
            }

            default: {
                JobBridge bridge = (JobBridge) owner;
                long generation = token;
                String job = (String) arg;

                JobRuntime runtime = bridge.runtime;
                JobState activeJob = runtime.activeJob;

                // A null active job still delivers the result; only a job whose cancelled flag is
                // set suppresses it.
                if (activeJob == null || !activeJob.cancelled.get()) {
                    ((ResultListener) runtime.callbacks.listener).onResult(generation, job);
                }
                return;
            }
        }
    }

}
