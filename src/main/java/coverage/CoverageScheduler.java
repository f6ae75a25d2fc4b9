package coverage;

import app.earthmoon.OrbitalFeed;
import binding.RendererBinding;
import catalog.OrbitalCatalog;
import timing.WallClock;

/**
 * Decides when the orbital feed asks for its catalog and hands the active catalog to the viewer.
 * It requests only while the feed is visible and enabled, and at most one request is pending.
 */
public final class CoverageScheduler {
    public final Runnable requester;
    public final WallClock clock;
    public final RendererBinding binding;
    public final Object lock;
    public boolean visible;
    public boolean enabled;
    public boolean running;
    public boolean stopped;
    public Runnable pendingJob;
    /** The mask whose catalog is active and valid now; 0 when there is none. */
    public int currentMask;
    /** The per-id validity index last dispatched from a loaded catalog. */
    public Object current;

    public CoverageScheduler(Runnable requester, WallClock clock, RendererBinding binding, Object lock) {
        this.requester = requester;
        this.clock = clock;
        this.binding = binding;
        this.lock = lock;
    }

    public void setConditions(boolean visible, boolean enabled) {
        this.visible = visible;
        this.enabled = enabled;
        if (!visible || !enabled) {
            running = false;
            pendingJob = null;
        }
    }

    /** Asks the feed for its catalog once the conditions allow it. */
    public void start() {
        if (stopped || !visible || !enabled) {
            return;
        }
        running = true;
        pendingJob = requester;
        requester.run();
    }

    /** Re-reads which mask has an active catalog valid now. */
    public void refresh() {
        OrbitalFeed feed = (OrbitalFeed) binding.owner;
        OrbitalCatalog active = feed.activeRecord;
        currentMask = !stopped && active != null && active.covers(feed.enabledMask, clock.now()) ? feed.enabledMask : 0;
    }

    public void update() {
        if (stopped) {
            return;
        }
        refresh();
        publish();
    }

    /** A request ended: nothing is pending and the viewer gets the current catalog. */
    public void finish() {
        running = false;
        pendingJob = null;
        update();
    }

    public void dispatch(Object index) {
        current = index;
    }

    public void clear() {
        current = null;
    }

    public void setCurrent(Object index) {
        current = index;
    }

    public void publish() {
        binding.run();
    }
}
