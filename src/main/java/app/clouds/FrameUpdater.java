/*
 * Runnable that republishes the previous cloud frame with a state recomputed for the current time
 * and visibility, then offers it to the owner's loader. It exits if the owner no longer treats
 * timeMs as current, and skips publishing when lastTexture already has the same expiry and state.
 * Otherwise it stores the frame as lastTexture and, if the loader is running, not stopped and of
 * the listener's generation, queues it as the loader's request unless the pending one expires
 * later.
 */
package app.clouds;

import app.dispatch.GenerationCallback;

import app.earthmoon.CatalogLoader;

public final class FrameUpdater implements Runnable {

    public final CloudCache owner;
    public final long timeMs;
    public final CloudFrame previous;
    public final boolean visible;

    public FrameUpdater(CloudCache cloudTextureManager, long timeMs, CloudFrame previous, boolean visible) {
        this.owner = cloudTextureManager;
        this.timeMs = timeMs;
        this.previous = previous;
        this.visible = visible;
    }

    @Override
    public final void run() {
        final CloudCache owner = this.owner;
        final long timeMs = this.timeMs;
        final CloudFrame previous = this.previous;
        final boolean visible = this.visible;
        if (!owner.isCurrent(timeMs)) return;
            final long now = CloudCache.nowSeconds();
            final CloudFrame frame;
            // Without a previous frame the result is a state-4 placeholder with zero times and
            // null data.
            if (previous == null) {
                frame = new CloudFrame(
                        0,
                        0,
                        null,
                        0L,
                        0L,
                        "",
                        4,
                        0L
                );
            } else {
                // Uses the previous frame's window whatever its old state was. Outside the window
                // the state is 3; inside it is 1 if visible and 2 otherwise. For example, window
                // 100 to 200 at now 150 while not visible gives 2.
                final boolean active = now >= previous.startTime && now < previous.endTime;
                frame = new CloudFrame(
                        previous.startX,
                        previous.endX,
                        previous.data,
                        previous.startTime,
                        previous.endTime,
                        previous.etag,
                        !active ? 3 : visible ? 1 : 2,
                        previous.expiryTime
                );
            }
            final CloudFrame activeFrame = owner.lastTexture;
            // Only expiry and state are compared, so a frame that differs just in data or ETag is
            // not republished.
            if (activeFrame != null
                    && activeFrame.expiryTime == frame.expiryTime
                    && activeFrame.state == frame.state) return;
            owner.lastTexture = frame;
            final GenerationCallback listener = owner.listener;
            if (listener != null) {
                final CatalogLoader loader = (CatalogLoader) listener.target;
                final long generation = listener.generation;
                // Only hand the frame to a running loader of the same generation, keeping the newest one
                if (loader.running && !loader.stopped && generation == loader.startedAt) {
                    final androidx.recyclerview.widget.k_2 pending = loader.currentRequest;
                    // A pending expiry of 500 is replaced by a new frame expiring at 500 or later,
                    // but kept over one expiring at 400.
                    if (pending == null || frame.expiryTime >= ((CloudFrame) pending.e).expiryTime) {
                        loader.currentRequest = new androidx.recyclerview.widget.k_2(generation, frame, 10);
                    }
                }
            }
    }
}
