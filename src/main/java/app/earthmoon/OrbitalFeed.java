/*
 * Coordinates a cached orbital data feed for a viewer. It owns a repository under the app's files
 * directory, a main-looper Handler for retry and timeout tasks, and a CoverageScheduler. Readiness
 * needs the feed open, initialized, visible, with a session and a nonzero enabledMask. setActive
 * changes visibility and session and starts the scheduler when readiness is gained. requestFeed
 * replaces any pending request, and failure tasks check that request and the mask before acting.
 * close() stops everything once and releases the repository.
 */
package app.earthmoon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdRequestConfig;
import app.ads.MultiCallback;
import app.bootstrap.BootstrapRepository;
import app.bootstrap.Catalog;
import app.bootstrap.RequestState;
import dispatch.FeedHandle;
import app.flags.FlagSource;
import parcel.DeferredTask;
import app.ui.RenderTask;

import com.revenuecat.purchases.ui.revenuecatui.activity.a_2;

import graphics.NativeRendererHandle;

import keys.KeyFactory;

import binding.RendererBinding;

import coverage.CoverageScheduler;
import catalog.OrbitalCatalog;

import opengl.OrbitalViewer;

import anim.FeedAnimation;

import java.io.File;

public final class OrbitalFeed implements AutoCloseable {
    public final BootstrapRepository storage;
    public final KeyFactory keyFactory;
    public final OrbitalViewer renderer;
    public final RenderTask sink;
    public final Handler handler;
    public final CoverageScheduler stateMachine;
    public OrbitalCatalog activeRecord;
    public Catalog session;
    public AdRequestConfig selection;
    public FeedRequest pending;
    public boolean initialized;
    public boolean visible;
    public boolean hasSession;
    public boolean closed;
    public DeferredTask retryTask;
    public DeferredTask timeoutTask;
    /**
     * Readiness requires this to be nonzero. FeedFailureTask ignores a failure whose token no
     * longer equals it.
     */
    public int enabledMask = 127;
    /**
     * Only busy failures in FeedFailureTask count here, and retrying stops at 20.
     */
    public int failures;
    public boolean failed;
    /** Stopped by a touch on the globe unless locked (TouchDispatcher). */
    public final FeedAnimation animation = new FeedAnimation();
    public boolean locked;

    public OrbitalFeed(Context context, OrbitalViewer renderer, RenderTask sink) {
        Context app = context.getApplicationContext();
        this.storage = new BootstrapRepository(new File(app.getFilesDir(), "orbital-feed"), new KeyFactory(24), new FlagSource(1), new AssetStreamSource(context, 1));
        this.keyFactory = new KeyFactory(26);
        this.handler = new Handler(Looper.getMainLooper());
        this.renderer = renderer;
        this.sink = sink;
        this.stateMachine = new CoverageScheduler(new a_2(this, 18), new KeyFactory(27), new RendererBinding(7, this, renderer, false), new NativeRendererHandle(this, 21));
    }

    @Override
    public void close() {
        BootstrapRepository s = this.storage;
        // close() is idempotent because the closed flag makes later calls return at once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.renderer.reset();
        try {
            cancelPending();
            CoverageScheduler stateMachine = this.stateMachine;
            stateMachine.refresh();
            // Stops the scheduler directly and publishes the stopped state once. A scheduler that
            // is already stopped is left alone.
            if (!stateMachine.stopped) {
                stateMachine.stopped = true;
                stateMachine.running = false;
                stateMachine.pendingJob = null;
                stateMachine.publish();
            }
        } finally {
            // Runs even if cancelling or stopping throws, so the repository is closed and the
            // record and session are dropped even then.
            if (s != null) {
                s.close();
            }
            this.activeRecord = null;
            this.session = null;
        }
    }

    public boolean isReady() {
        return !this.closed && this.initialized && this.visible && this.hasSession && this.enabledMask != 0;
    }

    public void cancelPending() {
        DeferredTask timeout = this.timeoutTask;
        Handler handler = this.handler;
        if (timeout != null) {
            handler.removeCallbacks(timeout);
            this.timeoutTask = null;
        }
        DeferredTask retry = this.retryTask;
        if (retry != null) {
            handler.removeCallbacks(retry);
            this.retryTask = null;
        }
        FeedRequest req = this.pending;
        // pending is cleared before the request is marked cancelled, so a FeedFailureTask for it
        // fails its pending check and does nothing.
        this.pending = null;
        if (req != null) {
            req.cancelled = true;
            RequestState state = (RequestState) req.task;
            if (state != null) {
                state.cancel();
            }
        }
    }

    public void setActive(boolean visible, boolean hasSession) {
        if (this.closed) {
            return;
        }
        boolean wasReady = isReady();
        this.visible = visible;
        this.hasSession = hasSession;
        // Losing visibility or the session cancels work in flight and resets the renderer.
        if (!visible || !hasSession) {
            cancelPending();
            this.renderer.reset();
        }
        boolean enabled = hasSession && this.enabledMask != 0;
        CoverageScheduler stateMachine = this.stateMachine;
        stateMachine.setConditions(visible, enabled);
        // The scheduler starts only on a not-ready to ready transition and only when no fetch is
        // pending. update() runs on every call.
        if (!wasReady && isReady() && this.pending == null) {
            stateMachine.start();
        }
        stateMachine.update();
    }

    public FeedHandle requestFeed(FeedHandle callback, boolean route) {
        cancelPending();
        FeedRequest req = new FeedRequest();
        this.pending = req;
        int mask = this.enabledMask;
        // The callback captures the mask in effect when the fetch starts.
        MultiCallback l = new MultiCallback(mask, this, req, callback);
        BootstrapRepository bootstrapRepository = this.storage;
        // route true submits with false as the last argument, and route false submits with true.
        req.task = route ? bootstrapRepository.submitFetch(mask, l, false) : bootstrapRepository.submitFetch(mask, l, true);
        return new FeedHandle(this, 22, req);
    }

    public void scheduleTimeout(long end) {
        DeferredTask timeout = this.timeoutTask;
        Handler handler = this.handler;
        if (timeout != null) {
            handler.removeCallbacks(timeout);
            this.timeoutTask = null;
        }
        long now = System.currentTimeMillis();
        // The old timeout was removed first, so no timeout remains when the feed is not ready or
        // end is Long.MAX_VALUE. Otherwise the delay is end minus now, at least 1 ms: an end 5000
        // ms ahead waits 5000 ms, and one already past waits 1 ms.
        if (!isReady() || end == Long.MAX_VALUE) {
            return;
        }
        this.timeoutTask = new DeferredTask(this, 17);
        handler.postDelayed(this.timeoutTask, Math.max(1L, end - now));
    }
}
