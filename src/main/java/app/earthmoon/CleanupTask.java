/*
 * Runs one of two maintenance steps on a FrameSequencer, chosen by kind, while holding the
 * sequencer's lock. Kind 0 advances to the next catalog entry, and any other kind closes and
 * clears the scheduler.
 */
package app.earthmoon;

import app.clouds.WallpaperCache;

import opengl.FrameSequencer;

public final class CleanupTask implements Runnable {
    public final int kind;
    public final FrameSequencer engine;

    public CleanupTask(FrameSequencer engine, int n) {
        this.kind = n;
        this.engine = engine;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                FrameSequencer frameSequencer = this.engine;
                synchronized (frameSequencer) {
                    // Advances only when no request is in flight and a primary plan exists;
                    // otherwise the task does nothing.
                    if (frameSequencer.activeRequest == null && frameSequencer.primaryPlan != null) {
                        // Move on to the next entry, wrapping around at the end.
                        int n = (((CatalogEntry) frameSequencer.primaryPlan.e).index + 1) % ((CatalogEntry) frameSequencer.primaryPlan.e).keyCount;
                        // Example: index 5 with 6 keys gives (5 + 1) % 6 = 0, which returns to the
                        // first entry.
                        frameSequencer.startRequest(n);
                    }
                    return;
                }
            }
            default: {
                FrameSequencer frameSequencer = this.engine;
                synchronized (frameSequencer) {
                    WallpaperCache wallpaperCache = frameSequencer.scheduler;
                    if (wallpaperCache != null) {
                        wallpaperCache.close();
                        // Cleared so a later cleanup or reload finds no scheduler left to close.
                        frameSequencer.scheduler = null;
                    }
                    return;
                }
            }
        }
    }
}
