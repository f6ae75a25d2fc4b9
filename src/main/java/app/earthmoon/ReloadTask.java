/*
 * Replaces the FrameSequencer's WallpaperCache scheduler for one stream window. Under the
 * sequencer's lock, it quits if the stream start or end changed since the task was made, then
 * closes any existing scheduler. Only while the sequencer is active and not closed does it build a
 * new one keyed by a SessionKey with the same pair and start it.
 */
package app.earthmoon;

import android.content.pm.PackageManager;

import app.clouds.WallpaperCache;

import opengl.FrameSequencer;

public final class ReloadTask implements Runnable {
    public final FrameSequencer engine;
    public final long generation;
    public final long epoch;

    public ReloadTask(FrameSequencer frameSequencer, long l, long l2) {
        this.engine = frameSequencer;
        this.generation = l;
        this.epoch = l2;
    }

    @Override
    public final void run() {
        FrameSequencer frameSequencer = this.engine;
        long l = this.generation;
        long l2 = this.epoch;
        synchronized (frameSequencer) {
            WallpaperCache wallpaperCache;
            if (l != frameSequencer.streamStart) {
                return;
            }
            if (l2 != frameSequencer.streamEnd) {
                return;
            }
            // The old scheduler is closed even when the sequencer is inactive or closed, so a
            // stopped stream keeps none.
            wallpaperCache = frameSequencer.scheduler;
            if (wallpaperCache != null) {
                wallpaperCache.close();
                frameSequencer.scheduler = null;
            }
            if (!frameSequencer.active) {
                return;
            }
            if (frameSequencer.closed) {
                return;
            }
            try {
                // The SessionKey carries the same start and end that were checked above, binding
                // the new scheduler to this window.
                frameSequencer.scheduler = wallpaperCache = new WallpaperCache(frameSequencer.appContext, new SessionKey(frameSequencer, l, l2), frameSequencer.scheduleRetry);
                wallpaperCache.start();
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                // Without the package there is nothing to schedule.
            }
            return;
        }
    }
}
