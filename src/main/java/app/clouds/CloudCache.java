/*
 * Keeps one decoded cloud texture per cache object and keeps it fresh. loadCatalog reads the
 * stored snapshot and decides from its age and time window whether to revalidate over HTTP. It
 * then fetches the catalog and the current period's texture, saves the result, posts frames to the
 * main thread and schedules its own next run. A generation number ties every posted frame and
 * scheduled run to the call that started it, and cancelPending bumps it so stale runs fail
 * isCurrent. decodeCloudTexture turns a stored WebP body into a power-of-two, single-channel
 * frame.
 */
package app.clouds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.ads.MultiCallback;

import app.dispatch.GenerationCallback;

import app.ads.NamedThreadFactory;

import com.google.android.gms.internal.ads.g1_2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

public final class CloudCache implements AutoCloseable {
    /**
     * Delays are in milliseconds except the revalidation TTL, which is in seconds (1800) and
     * multiplied by 1000 where used.
     */
    private static final long CATALOG_REFRESH_MILLIS = 30 * 60_000L;
    private static final long FAST_REFRESH_FLOOR_MILLIS = 1_000L;
    private static final long CATALOG_RETRY_MIN_MILLIS = 5 * 60_000L;
    private static final int  REVALIDATION_TTL_SECONDS = 30 * 60;

    /**
     * Shared by every instance; each decoded frame takes the next value.
     */
    public static final AtomicLong sequence = new AtomicLong();
    /**
     * Core size 0, maximum 1 and an unbounded queue: tasks from all instances run one at a time on
     * one worker, which ends after 20 idle seconds.
     */
    public static final ThreadPoolExecutor fetchExecutor =
            new ThreadPoolExecutor(0, 1, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    new NamedThreadFactory(6));
    /**
     * Runs the delayed refreshes scheduled from loadCatalog's finally block, one at a time across
     * all instances.
     */
    public static final ScheduledExecutorService refreshScheduler =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(7));

    public final ArchiveCache diskCache;
    public final CloudFetcher client;
    public final Handler mainHandler;
    public final boolean cacheEnabled;
    public volatile CloudFrame lastTexture, currentTexture; public volatile GenerationCallback listener;
    /**
     * cancelPending bumps generation; work carries the value it started with, and isCurrent
     * compares the two.
     */
    public volatile boolean active, closed; public volatile long generation;
    /**
     * Both are read and replaced only while holding this object's lock.
     */
    public ScheduledFuture<?> refreshTask; public Future<?> loadTask;

    public CloudCache(Context context, GenerationCallback listener, boolean cacheEnabled) throws PackageManager.NameNotFoundException {
        File cacheDirectory = context.getApplicationContext().getCacheDir();
        CloudFetcher client = new CloudFetcher(readAppVersion(context.getApplicationContext()));
        mainHandler = new Handler(Looper.getMainLooper());
        // Checked after the fetcher and handler are built, so a missing cache directory fails
        // construction before the disk cache is created.
        if (cacheDirectory == null) throw new IllegalArgumentException();
        this.diskCache = new ArchiveCache(cacheDirectory, 1);
        this.client = client; this.listener = listener; this.cacheEnabled = cacheEnabled;
    }

    public final void postTexture(CloudFrame texture, boolean switched, long instance) {
        mainHandler.post(new FrameUpdater(this, instance, texture, switched));
    }

    public final synchronized void refresh(long instance) {
        if (!isCurrent(instance)) return;
        // Re-posts the held frame at once, which may be null before any decode, then queues work
        // and keeps the Future so cancelPending can cancel it.
        postTexture(currentTexture, false, instance);
        loadTask = fetchExecutor.submit(new ScheduledAction(this, instance, 0));
    }

    /**
     * Cancels first, then marks closed so every later isCurrent check returns false.
     */
    @Override
    public final synchronized void close() { cancelPending(); closed = true; listener = null; }

    public final void loadCatalog(final long instance) {
        CacheCondition cancellation = new CacheCondition(this, instance, 1);
        Counters httpCounters = new Counters();
        long nextDelayMillis = CATALOG_RETRY_MIN_MILLIS;
        try {
            CloudFetcher.checkNotCancelled(cancellation);
            CachedCatalog best = null;
            // A read failure is treated as having no snapshot.
            try { best = diskCache.getSnapshot(); } catch (IOException ignored) {}
            // Decodes the stored snapshot only when its etag or window differs from the held
            // frame; a decode failure drops it, which forces the network path below.
            if (best != null && (currentTexture == null || !currentTexture.etag.equals(best.etag)
                    || currentTexture.startTime != best.startTime || currentTexture.endTime != best.endTime)) {
                try { currentTexture = decodeCloudTexture(best, cancellation);
                    postTexture(currentTexture, false, instance); }
                catch (IOException ignored) { best = null; }
            }
            long now = System.currentTimeMillis();
            // With caching disabled no request is made; the next run is 30 minutes out, subject to
            // the window cap in finally.
            if (!cacheEnabled) {
                postTexture(currentTexture, false, instance);
                nextDelayMillis = CATALOG_REFRESH_MILLIS;
            } else if (best == null || currentTexture == null || !currentTexture.isActiveAt(now / 1000L)
                    || best.fetchedAt <= 0 || best.fetchedAt > now
                    || now - best.fetchedAt >= REVALIDATION_TTL_SECONDS * 1000L) {
                // Reached when there is no usable snapshot or frame, the frame's window does not
                // cover now, fetchedAt is unset or in the future, or the snapshot is at least 30
                // minutes old.
                MultiCallback catalogResult = client.fetch(CloudFetcher.catalogUrl(), "", "", cancellation,
                        new IntCallback(httpCounters), 8388608);
                // Only a 200 response is accepted for the catalog; anything else takes the
                // five-minute retry.
                if (catalogResult.mode != 200) throw new IOException("Cloud catalog requires complete validated data");
                g1_2 window = BillingUtils.findWindow(
                        BillingUtils.parseCatalog((byte[]) catalogResult.paint), nowSeconds());
                if (window == null) throw new IOException("Cloud catalog current-period gap");
                // Validators are sent only when the snapshot has the same window start, so a 304
                // can be answered from its body.
                boolean cachedSameTexture = best != null && best.startTime == window.a;
                MultiCallback textureResult = client.fetch(CloudFetcher.textureUrl(window.a),
                        cachedSameTexture ? best.etag : "", cachedSameTexture ? best.modified : "",
                        cancellation, new IntCallback(httpCounters), 8388608);
                // A 304 to a request without matching validators has no usable body, so the
                // texture is fetched again without them.
                if (textureResult.mode == 304 && !cachedSameTexture)
                    textureResult = client.fetch(CloudFetcher.textureUrl(window.a), "", "",
                            cancellation, new IntCallback(httpCounters), 8388608);
                byte[] bytes = textureResult.mode == 304 && cachedSameTexture
                        ? best.body : (byte[]) textureResult.paint;
                if (bytes == null) throw new IOException("Cloud 304 without complete matching cache");
                // If a 304 carries an empty etag or last-modified value, the stored one is kept.
                CachedCatalog nextSnapshot = new CachedCatalog(
                        textureResult.mode == 304 && ((String) textureResult.shader).isEmpty()
                                && cachedSameTexture ? best.etag : (String) textureResult.shader,
                        textureResult.mode == 304 && ((String) textureResult.filter).isEmpty()
                                && cachedSameTexture ? best.modified : (String) textureResult.filter,
                        window.a, window.b, bytes);
                // Skips decoding when the held frame already has this etag and window.
                CloudFrame nextTexture = currentTexture != null && currentTexture.etag.equals(nextSnapshot.etag)
                        && currentTexture.startTime == window.a && currentTexture.endTime == window.b
                        ? currentTexture : decodeCloudTexture(nextSnapshot, cancellation);
                CloudFetcher.checkNotCancelled(cancellation);
                long finalNow = nowSeconds();
                // Rejects the result if the window closed during download or decode, before
                // anything is saved or shown.
                if (!(finalNow >= window.a && finalNow < window.b)) throw new IOException("Cloud period ended during download");
                // The snapshot is saved before the frame is published, so a cancellation here
                // leaves the disk updated but posts nothing.
                diskCache.saveSnapshot(nextSnapshot, cancellation); CloudFetcher.checkNotCancelled(cancellation);
                currentTexture = nextTexture; postTexture(currentTexture, true, instance);
                nextDelayMillis = CATALOG_REFRESH_MILLIS;
            } else {
                // Remaining TTL: a snapshot fetched 10 minutes ago gives 1,200,000 ms.
                nextDelayMillis = REVALIDATION_TTL_SECONDS * 1000L - (now - best.fetchedAt);
                postTexture(currentTexture, false, instance);
            }
            // The finally block still runs on return and schedules the next run.
            return;
        } catch (OutOfMemoryError out) {
            nextDelayMillis = CATALOG_REFRESH_MILLIS;
            if (isCurrent(instance)) postTexture(currentTexture, false, instance);
        } catch (CloudHttpException e) {
            // HTTP failures carry their own retry delay and do not re-post the frame.
            nextDelayMillis = e.retryDelayMillis;
        } catch (IOException e) {
            nextDelayMillis = CATALOG_RETRY_MIN_MILLIS;
            if (isCurrent(instance)) postTexture(currentTexture, false, instance);
        } catch (IllegalArgumentException e) {
            nextDelayMillis = CATALOG_RETRY_MIN_MILLIS;
            if (isCurrent(instance)) postTexture(currentTexture, false, instance);
        }
        finally { synchronized (this) { if (isCurrent(instance)) {
            // Caps the delay at the time left in the held frame's window, with a one-second floor:
            // with 90 seconds left and a 30-minute delay, the next run is in 90,000 ms.
            long delay = currentTexture != null && nowSeconds() < currentTexture.endTime
                    ? Math.min(nextDelayMillis, Math.max(FAST_REFRESH_FLOOR_MILLIS, (currentTexture.endTime - nowSeconds()) * 1000L))
                    : nextDelayMillis;
            // This runs under the same lock as cancelPending: a run cancelled later has this task
            // cancelled there, and one cancelled earlier fails isCurrent. The final clamp keeps
            // every delay between 1 s and 30 minutes, including an HTTP retry delay.
            refreshTask = refreshScheduler.schedule(new ScheduledAction(this, instance, 1),
                    Math.max(FAST_REFRESH_FLOOR_MILLIS, Math.min(CATALOG_REFRESH_MILLIS, delay)),
                    TimeUnit.MILLISECONDS); } }
        }
    }

    public final synchronized void cancelPending() {
        // Marking inactive and bumping generation first makes every in-flight run fail isCurrent.
        active = false; generation++;
        if (refreshTask != null) { refreshTask.cancel(false); refreshTask = null; }
        // The load is interrupted, and also removed from the executor queue so that a task that
        // has not started leaves the queue.
        if (loadTask != null) { loadTask.cancel(true);
            if (loadTask instanceof Runnable) fetchExecutor.remove((Runnable) loadTask); loadTask = null; }
        client.cancel();
    }

    public final boolean isCurrent(long instance) {
        // An interrupted thread counts as stale, so the interrupt from cancelPending stops a
        // running load at its next check.
        return active && !closed && instance == generation && !Thread.currentThread().isInterrupted();
    }

    // Validates a cached RIFF/WebP, decodes it within bounded dimensions and samples its red
    // channel into a power-of-two, single-channel texture.
    public static CloudFrame decodeCloudTexture(CachedCatalog cached, BooleanSupplier cancellation)
            throws IOException {
        CloudFetcher.checkNotCancelled(cancellation);
        byte[] encodedData = cached.body;
        // The container must start with RIFF and carry the WEBP form type at offset 8.
        if (encodedData.length < 12
                || encodedData[0] != 'R' || encodedData[1] != 'I' || encodedData[2] != 'F' || encodedData[3] != 'F'
                || encodedData[8] != 'W' || encodedData[9] != 'E' || encodedData[10] != 'B' || encodedData[11] != 'P')
            throw new IOException("Invalid cloud WebP");
        // Little-endian chunk size. It excludes the 8-byte RIFF header, so a 1000-byte file needs
        // 992, and both extra and missing bytes are rejected.
        long riffSize = (encodedData[4] & 255L) | (encodedData[5] & 255L) << 8
                | (encodedData[6] & 255L) << 16 | ((encodedData[7] & 255L) << 24);
        if (riffSize + 8L != encodedData.length) throw new IOException("Truncated cloud RIFF");
        // This pass reads only the header dimensions, without allocating pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options(); bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(encodedData, 0, encodedData.length, bounds);
        int expectedWidth = bounds.outWidth, expectedHeight = bounds.outHeight;
        // The source must be exactly 2:1 and at most 4096 by 2048.
        if (expectedWidth < 2 || expectedHeight < 1 || expectedWidth > 4096
                || expectedHeight > 2048 || expectedWidth != expectedHeight * 2)
            throw new IOException("Cloud global dimensions");
        BitmapFactory.Options decoder = new BitmapFactory.Options();
        decoder.inJustDecodeBounds = false; decoder.inScaled = false; decoder.inPremultiplied = false;
        // The sample size doubles until the width fits 2048, so a 4096-wide source decodes at size
        // 2 to 2048 by 1024.
        decoder.inPreferredConfig = Bitmap.Config.ARGB_8888; decoder.inSampleSize = 1;
        while (expectedWidth / decoder.inSampleSize > 2048) decoder.inSampleSize *= 2;
        Bitmap global = BitmapFactory.decodeByteArray(encodedData, 0, encodedData.length, decoder);
        if (global == null) throw new IOException("Cloud decode failed");
        // The bitmap is recycled in finally on success, failure and cancellation alike.
        try {
            CloudFetcher.checkNotCancelled(cancellation);
            // Checked again on the decoded bitmap, because subsampling may round its size.
            if (global.getWidth() < 2 || global.getHeight() < 1 || global.getWidth() > 2048
                    || global.getHeight() > 1024
                    || global.getWidth() != global.getHeight() * 2) throw new IOException("Cloud decoded dimensions");
            // Uses the largest power of two not above the width: a 1500-wide bitmap gives a 1024
            // by 512 texture.
            int textureSize = Integer.highestOneBit(global.getWidth()); int halfSize = textureSize / 2;
            byte[] pixels = new byte[textureSize * halfSize]; int[] sourceRow = new int[global.getWidth()];
            // Nearest-neighbour sampling: one source row per destination row, red channel per texel.
            for (int dy = 0; dy < halfSize; dy++) {
                CloudFetcher.checkNotCancelled(cancellation);
                // Rows map proportionally: with height 750 and halfSize 512, dy 511 reads source
                // row 748.
                int sourceY = global.getHeight() * dy / halfSize;
                global.getPixels(sourceRow, 0, global.getWidth(), 0, sourceY, global.getWidth(), 1);
                for (int dx = 0; dx < textureSize; dx++) {
                    // Shifting the ARGB value right by 16 and keeping the low byte leaves red;
                    // premultiplication is off, so alpha does not scale it.
                    pixels[dy * textureSize + dx] = (byte) (sourceRow[dx * global.getWidth() / textureSize] >>> 16);
                }
            }
            CloudFetcher.checkNotCancelled(cancellation);
            return new CloudFrame(textureSize, halfSize,
                    pixels, cached.startTime, cached.endTime, cached.etag, 1,
                    sequence.incrementAndGet());
        } finally { global.recycle(); }
    }

    /**
     * Reads the long version code from API 28 on and the int code before that.
     */
    public static PurchaseCallbacks readAppVersion(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return new PurchaseCallbacks(context.getPackageName(), info.versionName,
                Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
    }
    /**
     * Wall-clock seconds, the unit used for frame and window times.
     */
    public static long nowSeconds() { return System.currentTimeMillis() / 1000L; }
}
