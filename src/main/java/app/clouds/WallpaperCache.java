/*
 * Keeps the current cloud archive window and loads individual archive fields for a wallpaper.
 * start and stop each bump a generation counter. The work they schedule is RefreshTask modes 0–3
 * on the main handler, the single fetch thread or the scheduler, and each carries that generation;
 * isCurrent drops any whose generation is stale. fetchArchive resolves one field from a
 * three-entry access-ordered memory cache, then the disk cache, then the network when allowed. It
 * decodes the field, writes it to disk under the shared catalog lock and caches it in memory.
 * requestSegment issues at most one live PendingLoad at a time, replacing any earlier one.
 */
package app.clouds;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.ads.AppOpenTask;
import app.ads.MultiCallback;
import app.ads.NamedThreadFactory;
import app.dispatch.ConsentCallback;
import app.dispatch.RunnableDispatcher;
import app.earthmoon.SessionKey;

import com.google.android.gms.internal.ads.g1_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WallpaperCache implements AutoCloseable
{
   /**
    * 4 MiB ceiling on a field body, passed as the network limit and checked again before the body
    * is stored.
    */
   private static final int maxArchiveBody = 4 * 1024 * 1024;
   /**
    * No core threads, at most one worker that ends after 20 s idle, and a queue of 4. Once the
    * worker is busy and 4 tasks are queued, submit throws RejectedExecutionException, which
    * scheduleFetch and requestSegment handle.
    */
   public static final ThreadPoolExecutor fetchExecutor = new ThreadPoolExecutor(
      0, 1, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(4), new NamedThreadFactory(3));

   /**
    * One thread runs both the expiry and the retry timers.
    */
   public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(
      new NamedThreadFactory(4));

   public final Handler mainHandler;
   /**
    * Access-ordered (third argument true), so the iterator's first key is the least recently used
    * and is evicted first.
    */
   public final LinkedHashMap<Long, CachedField> memoryCache;
   public final ArchiveCache diskCache;
   public final CloudFetcher networkClient;
   public final CloudFetcher fallbackClient;
   public SessionKey config;
   public final boolean allowNetwork;
   /**
    * Incremented by each start and stop; work holding an older value fails isCurrent and stops
    * publishing.
    */
   public volatile long generation;
   public volatile boolean started;
   public volatile TimeWindow currentArchive;
   public volatile boolean closed;
   public TimeWindow lastArchive;
   public Future fetchFuture;
   public ScheduledFuture retryFuture;
   public ScheduledFuture expiryFuture;
   public PendingLoad activeSegment;
   public boolean pending;

   public WallpaperCache(Context context, SessionKey config, boolean allowNetwork)
      throws PackageManager.NameNotFoundException
   {
      File cacheDirectory = context.getApplicationContext().getCacheDir();
      PurchaseCallbacks appVersion = CloudCache.readAppVersion(context.getApplicationContext());
      networkClient = new CloudFetcher(appVersion);
      fallbackClient = new CloudFetcher(appVersion);
      mainHandler = new Handler(Looper.getMainLooper());
      memoryCache = new LinkedHashMap<Long, CachedField>(4, 0.75f, true);
      // A null cache directory throws before the disk cache is built.
      if (cacheDirectory == null) throw new IllegalArgumentException();
      diskCache = new ArchiveCache(cacheDirectory, 0);
      this.config = config;
      this.allowNetwork = allowNetwork;
   }

   /**
    * Keeps the first 15 hex digits (60 bits) of the SHA-256 digest, so the key is never negative.
    * Example: fffffffffffffff gives 1152921504606846975. A zero result becomes 1.
    */
   public static long cacheKey(String fieldTime)
      throws IOException
   {
      String hex = ArchiveCache.sha256Hex(fieldTime.getBytes(StandardCharsets.UTF_8));
      long key = Long.parseLong(hex.substring(0, 15), 16);
      return key == 0L ? 1L : key;
   }

   /**
    * The count of parsed values must equal the comma count plus one, or it throws; an empty
    * payload expects 1. The window bounds come from findWindow. Only the leading run of values not
    * after now is kept, and there must be at least two.
    */
   public static TimeWindow parseArchive(byte[] payload, long now)
      throws IOException
   {
      long[] fields = BillingUtils.parseCatalog(payload);
      String s = new String(payload, StandardCharsets.UTF_8);
      int expected = 1;
      for (int i = 0; i < s.length(); i++)
      {
         if (s.charAt(i) == ',') ++expected;
      }
      if (expected != fields.length) throw new IOException("Archive duplicate timestamp");
      g1_2 head = BillingUtils.findWindow(fields, now);
      if (head == null) throw new IOException("Archive current head unavailable");
      int count = 0;
      while (count < fields.length && fields[count] <= now) ++count;
      if (count < 2) throw new IOException("Archive needs two actual fields");
      long[] sourceFields = Arrays.copyOf(fields, count);
      long start = head.a;
      long end = head.b;
      ArchiveCache.sha256Hex(payload);
      return new TimeWindow(sourceFields, start, end);
   }

   public static long nowSeconds()
   {
      return System.currentTimeMillis() / 1000L;
   }

   /**
    * Also false on an interrupted thread, so a fetch future cancelled with interruption stops
    * before publishing.
    */
   public final boolean isCurrent(long operationGeneration)
   {
      return started && !closed
         && operationGeneration == generation && !Thread.currentThread().isInterrupted();
   }

   /**
    * Windows that no longer cover now are ignored. An equal fingerprint keeps the existing object,
    * but expiry is re-armed and listeners are notified either way.
    */
   public final synchronized void publish(TimeWindow window, long operationGeneration)
   {
      if (!isCurrent(operationGeneration) || !window.contains(nowSeconds())) return;
      if (currentArchive == null || currentArchive.fingerprint != window.fingerprint)
         currentArchive = window;
      scheduleExpiry(currentArchive, operationGeneration);
      notifyChanged(operationGeneration);
   }

   /**
    * end is in seconds. Example: an end 90 s ahead gives a 90000 ms delay; a past end still waits
    * 1 ms. Any earlier expiry timer is cancelled first.
    */
   public final void scheduleExpiry(TimeWindow window, long operationGeneration)
   {
      if (expiryFuture != null) expiryFuture.cancel(false);
      RefreshTask delayed = new RefreshTask(this, operationGeneration, 0);
      long delay = Math.max(1L, window.end * 1000L - System.currentTimeMillis());
      expiryFuture = scheduler.schedule(delayed, delay, TimeUnit.MILLISECONDS);
   }

   @Override
   public final synchronized void close()
   {
      // stop runs before closed is set, and start refuses to run once closed is true.
      stop();
      closed = true;
      config = null;
      currentArchive = null;
      // fetchArchive reads and writes memoryCache under this same lock.
      synchronized (memoryCache)
      {
         memoryCache.clear();
      }
   }

   /**
    * Interrupts the running load and removes a queued one from the executor. Clearing callback
    * means nothing is delivered afterwards. fallbackClient is cancelled only when this was the
    * active segment.
    */
   public final synchronized void releaseSegment(PendingLoad callback)
   {
      callback.cancelled = true;
      callback.callback = null;
      callback.owner = null;
      if (callback.future != null)
      {
         callback.future.cancel(true);
         if (callback.future instanceof Runnable)
            fetchExecutor.remove((Runnable) callback.future);
         callback.future = null;
      }
      if (activeSegment == callback)
      {
         activeSegment = null;
         fallbackClient.cancel();
      }
   }

   public final void notifyChanged(long operationGeneration)
   {
      mainHandler.post(new RefreshTask(
         this, operationGeneration, 1));
   }

   /**
    * Mode 2 runs on the fetch thread; a full queue turns into a retry after 5 s.
    */
   public final synchronized void scheduleFetch(long operationGeneration)
   {
      if (!isCurrent(operationGeneration)) return;
      try
      {
         fetchFuture = fetchExecutor.submit(
            new RefreshTask(
               this, operationGeneration, 2));
      }
      catch (RejectedExecutionException expected)
      {
         scheduleRetry(operationGeneration, 5000L);
      }
   }

   /**
    * Rejects field times in the future. A disk read error counts as a miss, and the network is
    * used only when allowNetwork is set. A fetched entry must return 200 with a body and covers
    * fieldTime to fieldTime + 10800 s. Frames narrower than 512 are rejected before anything is
    * stored.
    */
   public final CachedField fetchArchive(long fieldTime, RefreshGate cancellation)
      throws IOException
   {
      CloudFetcher.checkNotCancelled(cancellation);
      if (fieldTime > nowSeconds()) throw new IOException("Archive future field");
      CachedField cached;
      synchronized (memoryCache)
      {
         cached = memoryCache.get(Long.valueOf(fieldTime));
         if (cached != null) return cached;
      }
      CachedCatalog entry = null;
      try
      {
         entry = diskCache.readEntry(fieldTime);
      }
      catch (IOException ignored)
      {
      }
      if (entry == null)
      {
         if (!allowNetwork) throw new IOException("Wallpaper archive field is not cached");
         MultiCallback fetched = fallbackClient.fetch(
            CloudFetcher.textureUrl(fieldTime),
            "", "", cancellation,
            null, maxArchiveBody);
         byte[] image = (byte[]) fetched.paint;
         if (fetched.mode != 200 || image == null)
            throw new IOException("Archive complete field required");
         entry = new CachedCatalog((String) fetched.shader,
            (String) fetched.filter,
            fieldTime, fieldTime + 3L * 3600L, image);
      }
      CloudFrame decoded = CloudCache.decodeCloudTexture(entry, cancellation);
      CachedField field = new CachedField(decoded);
      if (field.width < 512) throw new IOException("Archive dimensions");
      CloudFetcher.checkNotCancelled(cancellation);
      if (((byte[]) entry.body).length > maxArchiveBody) throw new IOException("Archive field size");
      synchronized (ArchiveCache.catalogLock)
      {
         CloudFetcher.checkNotCancelled(cancellation);
         diskCache.ensureDirectory();
         diskCache.pruneStaleFiles();
         // Trims to the budget minus this body before writing, then trims to 33554432 bytes after
         // the write.
         diskCache.trimToBudget(33030144L - ((byte[]) entry.body).length, entry.startTime);
         File file = diskCache.resolveChild(entry.startTime + "-" + entry.sha256 + ".webp");
         boolean existed = file.exists();
         // Once both files are written, a failed cleanup of older entries keeps the new one.
         boolean written = false;
         try
         {
            diskCache.writeAtomically(file, (byte[]) entry.body, cancellation);
            Properties properties = new Properties();
            properties.setProperty("sha256", entry.sha256);
            properties.setProperty("etag", entry.etag);
            properties.setProperty("modified", entry.modified);
            File propertiesFile = diskCache.resolveChild(entry.startTime + ".properties");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            properties.store(stream, "EarthMoon archive");
            diskCache.writeAtomically(propertiesFile, stream.toByteArray(), cancellation);
            written = true;
            // After both writes succeed, other .webp files that the filter matches for this
            // startTime are deleted, leaving only the new hash.
            File[] files = diskCache.directory.listFiles(new WebpTimestampFilter(entry.startTime));
            if (files != null)
            {
               for (File stale : files)
               {
                  if (!stale.equals(file)) ArchiveCache.deleteFile(stale);
               }
            }
         }
         catch (Throwable error)
         {
            // A file that existed before, or a completed write, is kept; only a partial new file
            // is removed.
            if (!written && !existed) ArchiveCache.deleteFile(file);
            throw error;
         }
         diskCache.trimToBudget(33554432L, -1L);
      }
      CloudFetcher.checkNotCancelled(cancellation);
      // Cancellation is checked again under this lock, so a releaseSegment or stop that took the
      // lock first prevents caching. Eviction then keeps the memory cache at no more than 3
      // entries.
      synchronized (this)
      {
         CloudFetcher.checkNotCancelled(cancellation);
         synchronized (memoryCache)
         {
            memoryCache.put(Long.valueOf(fieldTime), field);
            while (memoryCache.size() > 3)
            {
               memoryCache.remove(memoryCache.keySet().iterator().next());
            }
         }
      }
      return field;
   }

   /**
    * Validates the index, then releases any earlier segment. When the cache is current and the
    * snapshot covers now, AppOpenTask runs on the fetch thread. Otherwise, or when the queue is
    * full, RunnableDispatcher mode 6 is posted to the main thread with a null argument. The caller
    * cancels by closing the returned PendingLoad.
    */
   public final synchronized PendingLoad requestSegment(TimeWindow snapshot, int index, ConsentCallback callback)
   {
      if (snapshot == null || index < 0 || index >= snapshot.keys.length)
         throw new IllegalArgumentException("Archive segment request");
      if (activeSegment != null) releaseSegment(activeSegment);
      long sequence = generation;
      PendingLoad operation = new PendingLoad(this, sequence, callback);
      activeSegment = operation;
      if (isCurrent(sequence) && snapshot.contains(nowSeconds()))
      {
         try
         {
            operation.future = fetchExecutor.submit(new AppOpenTask(
               this, operation, snapshot, index));
         }
         catch (RejectedExecutionException ignored)
         {
            mainHandler.post(new RunnableDispatcher(this, operation, snapshot, null, 6));
         }
         return operation;
      }
      mainHandler.post(new RunnableDispatcher(this, operation, snapshot, null, 6));
      return operation;
   }

   /**
    * Publishes what is already known when no catalog can be used: the current archive while it
    * still covers now, otherwise none.
    */
   public final synchronized void loadWithoutCatalog(long operationGeneration)
   {
      if (!isCurrent(operationGeneration)) return;
      // An archive past its window is dropped before listeners are notified.
      if (currentArchive != null && !currentArchive.contains(nowSeconds())) currentArchive = null;
      notifyChanged(operationGeneration);
   }

   /**
    * While the current archive is valid, the delay is capped at its remaining time but kept at
    * least 1 s; the result is then clamped to 1 s–30 min. Example: 5000 ms with 3 s remaining
    * gives 3000 ms.
    */
   public final synchronized void scheduleRetry(long operationGeneration, long delayMs)
   {
      if (!isCurrent(operationGeneration)) return;
      if (currentArchive != null && currentArchive.contains(nowSeconds()))
         delayMs = Math.min(delayMs, Math.max(1000L,
            (currentArchive.end - nowSeconds()) * 1000L));
      if (retryFuture != null) retryFuture.cancel(false);
      retryFuture = scheduler.schedule(new RefreshTask(
         this, operationGeneration, 3),
         Math.max(1000L, Math.min(30 * 60 * 1000L, delayMs)),
         TimeUnit.MILLISECONDS);
   }

   /**
    * Does nothing when closed or already started. The new generation invalidates older work;
    * expiry is re-armed for a still-valid archive, then a notification and a fetch follow.
    */
   public final synchronized void start()
   {
      if (closed || started) return;
      started = true;
      pending = false;
      lastArchive = null;
      generation += 1L;
      if (currentArchive != null && currentArchive.contains(nowSeconds()))
         scheduleExpiry(currentArchive, generation);
      notifyChanged(generation);
      scheduleFetch(generation);
   }

   public final synchronized void stop()
   {
      started = false;
      // Bumped first so in-flight tasks fail isCurrent even before their futures are cancelled.
      generation += 1L;
      if (activeSegment != null) releaseSegment(activeSegment);
      if (fetchFuture != null)
      {
         fetchFuture.cancel(true);
         if (fetchFuture instanceof Runnable)
            fetchExecutor.remove((Runnable) fetchFuture);
         fetchFuture = null;
      }
      if (retryFuture != null)
      {
         retryFuture.cancel(false);
         retryFuture = null;
      }
      if (expiryFuture != null)
      {
         expiryFuture.cancel(false);
         expiryFuture = null;
      }
      // Both clients are cancelled, aborting any network fetch that fetchArchive or the refresh
      // still has open.
      networkClient.cancel();
      fallbackClient.cancel();
      lastArchive = null;
   }
}
