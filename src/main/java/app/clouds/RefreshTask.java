/*
 * Runs one step of the WallpaperCache refresh cycle, chosen by phase: 0 loads without a catalog, 1
 * publishes the active archive window, 2 refreshes the catalog and then schedules the next run,
 * and any other value calls scheduleFetch. Phases 1 and 2 check owner.isCurrent(timeKey) before
 * acting, phase 2 through a CacheCondition.
 */
package app.clouds;

import androidx.recyclerview.widget.k_2;

import app.ads.MultiCallback;
import app.earthmoon.SessionKey;
import opengl.FrameSequencer;

import java.io.IOException;

public final class RefreshTask implements Runnable {
    public final int kind;
    public final WallpaperCache owner;
    public final long timeKey;

    public RefreshTask(WallpaperCache owner, long time, int phase) {
        kind = phase;
        this.owner = owner;
        timeKey = time;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> owner.loadWithoutCatalog(timeKey);
            case 1 -> {
                // Holding the owner's monitor keeps the reads and updates of pending and
                // lastArchive together.
                synchronized (owner) {
                    if (owner.isCurrent(timeKey)) {
                        // The archive window is offered only while it contains the current time;
                        // otherwise null is published.
                        TimeWindow window = owner.currentArchive != null
                                && owner.currentArchive.contains(WallpaperCache.nowSeconds())
                                ? owner.currentArchive : null;
                        // Notify the listener only when the active window changes.
                        if (!owner.pending || window != owner.lastArchive) {
                            owner.lastArchive = window;
                            owner.pending = true;
                            SessionKey listener = owner.config;
                            if (listener != null) {
                                FrameSequencer sequencer = listener.engine;
                                long id = listener.id;
                                long serial = listener.token;
                                // The id, token and window are copied into locals first, so the
                                // main-thread call uses the values from this moment.
                                sequencer.mainHandler.post(
                                        () -> sequencer.publishWindow(id, serial, window));
                            }
                        }
                    }
                }
            }
            case 2 -> {
                boolean online = owner.allowNetwork;
                ArchiveCache archive = owner.diskCache;
                CacheCondition isCurrent = new CacheCondition(owner, timeKey, 0);
                // Failures retry after five minutes unless a retry delay is given.
                long delay = 300_000L;
                try {
                    CloudFetcher.checkNotCancelled(isCurrent);
                    // Default 30-minute wait before the next refresh after a success.
                    long next = 1_800_000L;
                    boolean archiveUsed = false;
                    try {
                        k_2 stored = archive.readCatalog();
                        if (stored != null) {
                            long utc = stored.d;
                            TimeWindow window = WallpaperCache.parseArchive((byte[]) stored.e, utc);
                            long now = WallpaperCache.nowSeconds();
                            // An archived window that no longer contains now is skipped, and the
                            // fetch or offline path runs.
                            if (window.contains(now)) {
                                // Published even when the archive is too old for online use; the
                                // fetch below then publishes a fresh window.
                                owner.publish(window, timeKey);
                                // Online, an archived catalog is trusted for 30 minutes.
                                if (!online || utc <= now && now - utc < 1800L) {
                                    // Schedules the next run for when the 30 minutes expire: saved
                                    // at 1,000 with now 1,600 gives (1,800 - 600) * 1,000 =
                                    // 1,200,000 ms.
                                    if (online) next = (1800L - (now - utc)) * 1000L;
                                    archiveUsed = true;
                                }
                            }
                        }
                    } catch (IOException | IllegalArgumentException ignored) {
                    }
                    if (!archiveUsed) {
                        if (online) {
                            MultiCallback response = owner.networkClient.fetch(
                                    CloudFetcher.catalogUrl(),
                                    "", "", isCurrent, null, 8_388_608);
                            // Any response other than 200 with a body counts as a failure.
                            if (response.mode != 200 || (byte[]) response.paint == null)
                                throw new IOException("Archive complete catalog required");
                            long now = WallpaperCache.nowSeconds();
                            // The fetch time becomes the catalog's time, so a later run treats the
                            // saved copy as fresh for 30 minutes.
                            TimeWindow window = WallpaperCache.parseArchive((byte[]) response.paint, now);
                            CloudFetcher.checkNotCancelled(isCurrent);
                            if (!window.contains(WallpaperCache.nowSeconds()))
                                throw new IOException("Archive catalog expired");
                            // Saved before publishing, so a failed save skips the publish and
                            // falls back to loadWithoutCatalog.
                            archive.saveCatalog((byte[]) response.paint, now, isCurrent);
                            owner.publish(window, timeKey);
                        } else {
                            owner.loadWithoutCatalog(timeKey);
                        }
                    }
                    delay = next;
                } catch (CloudHttpException retry) {
                    delay = retry.retryDelayMillis;
                    owner.loadWithoutCatalog(timeKey);
                } catch (IOException | IllegalArgumentException | OutOfMemoryError error) {
                    owner.loadWithoutCatalog(timeKey);
                } finally {
                    // The finally runs on every outcome, so each phase-2 run ends by scheduling
                    // another.
                    owner.scheduleRetry(timeKey, delay);
                }
            }
            default -> owner.scheduleFetch(timeKey);
        }
    }
}
