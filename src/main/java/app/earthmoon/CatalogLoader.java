/*
 * Drives loading of the cloud catalog. setRunning flips the running state, bumps the startedAt
 * generation, informs the frame sequencer and posts a DelayedTask to the main thread, which calls
 * onGeneration with that generation. onGeneration drops stale generations and closes any previous
 * CloudCache session. It submits a LoaderTask on the single-thread executor when busy was clear
 * and, while running and not stopped, opens and starts a new CloudCache session. isCurrent lets a
 * request check that it still belongs to the live generation.
 */
package app.earthmoon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.k_2;

import app.ads.NamedThreadFactory;

import app.clouds.CloudCache;

import app.dispatch.GenerationCallback;

import com.google.android.gms.internal.ads.kg;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import opengl.FrameSequencer;

public final class CatalogLoader {
    /**
     * Uses at most one worker thread, which exits after 20 idle seconds. The unbounded queue keeps
     * further tasks waiting in order.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(13));
    public final Context context;
    public final boolean debug;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the compareAndSet in onGeneration. While it stays true, no further LoaderTask is
     * submitted from there.
     */
    public final AtomicBoolean busy = new AtomicBoolean();
    public final FrameSequencer engine;
    public final kg callback = new kg(this, 7);
    public CloudCache session;
    public volatile k_2 currentRequest;
    public volatile long timeout;
    /**
     * Generation counter. It is incremented on every running change and compared against the
     * generations carried by tasks and requests to discard stale work.
     */
    public volatile long startedAt;
    public boolean pending;
    public volatile boolean stopped;
    public volatile boolean running;

    public CatalogLoader(Context context, boolean debug) {
        this.context = context.getApplicationContext();
        this.debug = debug;
        this.engine = new FrameSequencer(this.context, debug);
    }

    public final boolean isCurrent(k_2 request) {
        if (!this.running) {
            return false;
        }
        if (this.stopped) {
            return false;
        }
        // A request made under an earlier generation counts as stale even while it is still the
        // stored currentRequest.
        if (request.d != this.startedAt) {
            return false;
        }
        return this.currentRequest == request;
    }

    public final void onGeneration(long generation) {
        // Example: setRunning(true) posts generation 5, then setRunning(false) raises startedAt to
        // 6 before that task runs. The task for 5 returns here, and only the task for 6 proceeds.
        if (generation != this.startedAt) {
            return;
        }
        if (this.session != null) {
            this.session.close();
            this.session = null;
        }
        if (this.busy.compareAndSet(false, true)) {
            executor.execute(new LoaderTask(this, 1));
        }
        if (!this.running) {
            return;
        }
        if (this.stopped) {
            return;
        }
        try {
            CloudCache manager = new CloudCache(this.context, new GenerationCallback(this, generation, 4), this.debug);
            this.session = manager;
            // Start the manager unless it is already started or closed.
            synchronized (manager) {
                if (manager.closed || manager.active) {
                    return;
                }
                manager.active = true;
                manager.lastTexture = null;
                manager.refresh(manager.generation += 1L);
            }
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // Without the package there is nothing to load.
        }
    }

    public final synchronized void setRunning(boolean running) {
        if (this.stopped) {
            return;
        }
        if (this.running == running) {
            return;
        }
        this.running = running;
        this.currentRequest = null;
        // The new generation is computed once, so engine.updateStream and the posted task both
        // carry the same value.
        long l = this.startedAt + 1;
        this.startedAt = l;
        this.engine.updateStream(l, this.timeout, running);
        this.handler.post(new DelayedTask(this, l, 2));
    }

    /**
     * The in-app info screen (opengl.BlurUpdateTask): suspending stops the loader like
     * setRunning(false). Resuming leaves the restart to the renderer's next updateCloud, which
     * runs the loader again once the view is visible, ready and interactive.
     */
    public final synchronized void setSuspended(boolean suspended) {
        if (suspended) {
            setRunning(false);
        }
    }
}
