/*
 * Delivers a cached coverage candidate to a callback for a view, but only if nothing has changed
 * since the task was queued. run() drops the task silently when the touch session, attachment,
 * visibility, surface, render token or request token differ from the captured values. It then
 * compares the feed's current slot with the task's slot. On a match the callback always runs. It
 * receives the candidate only if it passes every freshness, catalog, version and validity check
 * against the active record, and null otherwise.
 */
package app.earthmoon;

import orbital.CacheEntry;
import coverage.CoverageScheduler;
import catalog.OrbitalCatalog;

import opengl.MyOGLView;

import app.ui.ResultConsumer2;

public final class CoverageTask implements Runnable {
    public final MyOGLView view;
    public final long sessionId;
    public final long epoch;
    public final long generation;
    public final int slot;
    public final CacheEntry candidate;
    public final ResultConsumer2 callback;

    public CoverageTask(MyOGLView view, long sessionId, long epoch, long generation, int slot, CacheEntry candidate, ResultConsumer2 callback) {
        this.view = view;
        this.sessionId = sessionId;
        this.epoch = epoch;
        this.generation = generation;
        this.slot = slot;
        this.candidate = candidate;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MyOGLView view = this.view;
        long sessionId = this.sessionId;
        long epoch = this.epoch;
        long generation = this.generation;
        int slot = this.slot;
        CacheEntry candidate = this.candidate;
        ResultConsumer2 callback = this.callback;
        if (sessionId != view.touchSession || !view.attached || !view.visible || !view.hasSurface() || epoch != view.renderer.renderToken.get() || generation != view.requestToken.get()) {
            return;
        }
        OrbitalFeed feed = view.feed;
        if (feed == null) {
            return;
        }
        boolean valid = false;
        int activeSlot;
        if (feed.closed) {
            // A closed feed counts as slot 0. A slot-0 task still gets a callback, which receives
            // null because isReady() is false once closed. Any other slot gets no callback.
            activeSlot = 0;
        } else {
            CoverageScheduler scheduler = feed.stateMachine;
            scheduler.refresh();
            activeSlot = scheduler.currentMask;
        }
        if (activeSlot == slot) {
            // The candidate is only delivered while it still matches the active catalog.
            if (candidate != null && candidate.mask == slot) {
                OrbitalFeed current = view.feed;
                long now = System.currentTimeMillis();
                if (current.isReady()) {
                    int mask = candidate.mask;
                    if (candidate.isFresh(now) && current.activeRecord != null) {
                        CoverageScheduler scheduler = current.stateMachine;
                        // The scheduler is refreshed again before currentMask is compared, as it
                        // was for the outer slot check.
                        scheduler.refresh();
                        if (mask == scheduler.currentMask) {
                            OrbitalCatalog record = current.activeRecord;
                            if (candidate.catalogId == record.orbitalCatalogId) {
                                // This is the version of the first record entry whose mask equals
                                // the candidate's mask. With no such entry it stays 0.
                                long version = 0L;
                                for (int index = 0; index < record.masks.length; index++) {
                                    if (record.masks[index] == mask) {
                                        version = record.versions[index];
                                        break;
                                    }
                                }
                                // All three checks use the same now as isFresh, so they judge one
                                // instant.
                                if (candidate.version == version && current.activeRecord.validity.isValidAt(now) && current.activeRecord.covers(mask, now)) {
                                    valid = true;
                                }
                            }
                        }
                    }
                }
            }
            callback.accept(!valid ? null : candidate);
        }
    }
}
