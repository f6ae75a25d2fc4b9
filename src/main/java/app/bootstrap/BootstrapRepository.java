/*
 * Loads a catalog of up to ten sources for a caller, first from an on-disk cache and an optional
 * bundled bootstrap archive, then by downloading each eligible source. submitFetch queues runFetch
 * on a single worker thread and cancels the request that was current. runFetch takes the coverage
 * lock, reads the retry ledger and snapshot, merges the bootstrap once, and delivers the cached
 * catalog. It then fetches, parses and publishes each ready source in turn, writing identities,
 * snapshot and ledger before the listener sees each new catalog. The held-back bootstrap bodies
 * and the revision field outlive a request and feed every later assembleResult call.
 */
package app.bootstrap;

import com.google.android.gms.internal.ads.k3_2;
import com.revenuecat.purchases.ui.revenuecatui.activity.a_2;

import app.ads.NamedThreadFactory;
import app.dispatch.DispatchCallback;
import app.earthmoon.TimeoutTask;
import binary.LittleEndian;
import satellite.cache.CatalogStore;
import timing.WallClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.SSLException;

/**
 * Coordinates bootstrap fetches, retry policy, and response handling.
 */
public final class BootstrapRepository implements AutoCloseable {
  public final CatalogStore store;
  public final WallClock clock;
  public final AdSession2 transport;
  public final InputOpener bootstrapSource;
  /**
   * One worker and a one-slot queue, so at most one fetch runs and one waits; this is why
   * submitFetch removes a superseded queued task before it submits.
   */
  public final ThreadPoolExecutor executor =
      new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
          new ArrayBlockingQueue<>(1), new NamedThreadFactory(15));
  /**
   * Runs the sixty-second TimeoutTask of each request; the policy set in the constructor drops
   * cancelled timeouts from its queue.
   */
  public final ScheduledThreadPoolExecutor scheduler =
      new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(16));
  /**
   * Per-source System.nanoTime deadlines kept only in memory. Zero means the source has not been
   * tried since this object was created, and runFetch skips a source until its deadline has
   * passed.
   */
  public final long[] cooldownUntil = new long[10];
  /**
   * Bootstrap responses that readBootstrapZip held back because they would move a current cached
   * row backwards; assembleResult adds them to each catalog while the slot's own body differs.
   */
  public final OmmResponse[] previousSources = new OmmResponse[10];
  /**
   * Read from other threads, so it is replaced as a whole object and marked volatile; it starts
   * with no cooldown, source -1 and not usable.
   */
  public volatile SourceStatus cacheState = new SourceStatus(0L, -1, "", false);
  /**
   * Guarded by this object's monitor; runFetch clears it only while it still names the finishing
   * request.
   */
  public RequestState currentRequest;
  /**
   * Highest bootstrap revision accepted; assembleResult never builds a catalog below it.
   */
  public long revision;
  /**
   * Set only after an archive merges without error, so a failed bootstrap read is tried again on
   * the next fetch.
   */
  public boolean bootstrapLoaded;
  public boolean closed;

  /** Creates a repository that keeps its cache in {@code cacheDirectory}. */
  public BootstrapRepository(
      File cacheDirectory,
      WallClock clock,
      AdSession2 transport,
      InputOpener source) {
    this.bootstrapSource = source;
    this.store = new CatalogStore(cacheDirectory);
    this.clock = clock;
    this.transport = transport;
    // Without this, each finished request would leave its cancelled sixty-second timeout in the
    // scheduler queue until that timeout expired.
    scheduler.setRemoveOnCancelPolicy(true);
  }

  /**
   * Checks the deadline and calls the listener while holding the request's monitor, so the publish
   * and failure blocks of runFetch, which lock the same object, cannot run during the callback. A
   * RuntimeException from the listener is wrapped, which lets runFetch report it as
   * OWNER_CALLBACK_FAILURE instead of a store or clock failure.
   */
  public static void deliverResult(
      RequestState request, ResultListener listener, Catalog result)
      throws SocketTimeoutException, CancelledException {
    synchronized (request) {
      request.checkDeadline();
      try {
        listener.onLoaded(result);
      } catch (RuntimeException e) {
        throw new WrappedRuntimeException(e);
      }
    }
  }

  /**
   * Gives the short error label that ends up in cacheState. Each network type tested first is
   * itself an IOException, so the order matters: a SocketTimeoutException yields TIMEOUT, not IO.
   * Anything that is not an IOException yields LOCAL.
   */
  public static String classifyFailure(Exception e) {
    if (e instanceof UnknownHostException) {
      return "DNS";
    }
    if (e instanceof SSLException) {
      return "TLS";
    }
    if (e instanceof ConnectException) {
      return "CONNECT";
    }
    if (e instanceof SocketTimeoutException) {
      return "TIMEOUT";
    }
    if (e instanceof IOException) {
      return "IO";
    }
    return "LOCAL";
  }

  /**
   * Builds the catalog from the non-null responses plus held-back bootstrap responses, at the
   * larger of the given revision and the stored bootstrap revision. Example: requestRevision 41
   * with revision 50 builds at 50.
   */
  public final Catalog assembleResult(
      OmmResponse[] responses,
      long requestRevision,
      long now,
      int filter,
      CancellationCheck guard,
      List previous)
      throws SocketTimeoutException, CapacityException, ValidationException, CancelledException {
    ArrayList<OmmResponse> combined = new ArrayList<>();
    for (OmmResponse response : responses) {
      if (response != null) {
        combined.add(response);
      }
    }
    // A held-back response is added while its slot is empty or holds a different body.
    for (OmmResponse held : previousSources) {
      if (held != null) {
        OmmResponse current = responses[held.source];
        // Example: if slot 3 already holds a body with the same digest as the held one, the held
        // body is skipped, so identical content is not added twice.
        if (current == null || !current.digest.equals(held.digest)) {
          combined.add(held);
        }
      }
    }
    return Catalog.build(
        combined.toArray(new OmmResponse[0]),
        Math.max(requestRevision, revision),
        now,
        filter,
        guard,
        previous);
  }

  @Override
  public final synchronized void close() {
    // Calling close again does nothing. The first call cancels the current request and interrupts
    // both thread pools, and submitFetch refuses work from then on.
    if (closed) {
      return;
    }
    closed = true;
    RequestState current = currentRequest;
    if (current != null) {
      current.cancel();
    }
    executor.shutdownNow();
    scheduler.shutdownNow();
  }

  /**
   * Validates a bundled bootstrap archive and merges its bodies into the cached snapshot.
   */
  public final SegmentBundle readBootstrapZip(
      InputStream stream,
      SegmentBundle cached,
      RetryState retry,
      long now,
      a_2 checkpoint) throws IOException {
    Catalog.checkClock(now);
    // The whole archive is read into memory, up to the same byte ceiling that later caps all entry
    // bodies together, so the trailing record can be checked by offset.
    byte[] archive = CatalogStore.readBounded(stream, 33554432, checkpoint);
    int length = archive.length;
    // The end-of-central-directory record must be the last 22 bytes, without a comment.
    int directoryEnd = length - 22;
    // Offsets follow the ZIP end record layout counted from the end: both disk numbers must be
    // zero, so the archive is single-disk, and the comment length must be zero.
    if (directoryEnd < 0
        || LittleEndian.readUInt32(directoryEnd, archive) != 101010256L
        || LittleEndian.readUInt16(length - 18, archive) != 0
        || LittleEndian.readUInt16(length - 16, archive) != 0
        || LittleEndian.readUInt16(length - 2, archive) != 0) {
      throw new ValidationException("BOOTSTRAP_ZIP_STRUCTURE");
    }
    // The directory offset plus its size must land exactly on the end record. Example: in a
    // 1000-byte archive the record starts at 978, so offset 900 with size 78 passes and size 70
    // fails.
    long directorySize = LittleEndian.readUInt32(length - 10, archive);
    if (LittleEndian.readUInt32(length - 6, archive) + directorySize != directoryEnd) {
      throw new ValidationException("BOOTSTRAP_ZIP_STRUCTURE");
    }
    // The manifest plus one to ten source files; the per-disk count and the total count must
    // agree.
    int entryCount = LittleEndian.readUInt16(length - 14, archive);
    if (entryCount < 2
        || entryCount > 11
        || LittleEndian.readUInt16(length - 12, archive) != entryCount) {
      throw new ValidationException("BOOTSTRAP_ZIP_COUNT");
    }
    HashMap<String, byte[]> files = new HashMap<>();
    int totalBytes = 0;
    try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
      ZipEntry entry;
      while ((entry = zip.getNextEntry()) != null) {
        checkpoint.run();
        String name = entry.getName();
        int key = -1;
        // The loop has no break, so the last matching slot wins; a name that matches no source
        // file and is not manifest.json is rejected below.
        for (int i = 0; i < 10; i++) {
          if ((Catalog.sourceName(i) + ".json").equals(name)) {
            key = i;
          }
        }
        if (entry.isDirectory()
            || files.containsKey(name)
            || key < 0 && !"manifest.json".equals(name)) {
          throw new ValidationException("BOOTSTRAP_ZIP_ENTRIES");
        }
        // The manifest has its own cap, each source body is capped by its slot's capacity, and all
        // bodies together are capped by the archive ceiling.
        int limit = key < 0 ? 65536 : Catalog.sourceCapacities[key];
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = zip.read(buffer)) != -1) {
          checkpoint.run();
          // Compares each chunk with the room left rather than with a running sum, so the check
          // fails before any excess bytes are kept.
          if (read > limit - body.size() || read > 33554432 - totalBytes) {
            throw new ValidationException("BOOTSTRAP_ZIP_CAPACITY");
          }
          body.write(buffer, 0, read);
          totalBytes += read;
        }
        files.put(name, body.toByteArray());
        zip.closeEntry();
      }
    }
    // Duplicate names already failed, so equality here means the streamed entries number exactly
    // what the end record declared.
    if (files.size() != entryCount || !files.containsKey("manifest.json")) {
      throw new ValidationException("BOOTSTRAP_ZIP_INCOMPLETE");
    }
    Map manifest = k3_2.o(files.get("manifest.json"));
    // Schema 2 and the fixed provenance string are required before any other manifest field is
    // read.
    if (k3_2.i("schemaVersion", manifest) != 2L
        || !"ROOT_PRIVATE_BOOTSTRAP".equals(manifest.get("provenance"))) {
      throw new ValidationException("BOOTSTRAP_PROVENANCE");
    }
    long bootstrapRevision = k3_2.i("revision", manifest);
    // Largest integer that a JSON number keeps exactly.
    if (bootstrapRevision < 1L || bootstrapRevision > 9007199254740991L) {
      throw new ValidationException("BOOTSTRAP_REVISION");
    }
    Object sourcesValue = manifest.get("sources");
    // One description per source file, since the archive holds the manifest plus entryCount - 1
    // bodies.
    if (!(sourcesValue instanceof List) || ((List) sourcesValue).size() != entryCount - 1) {
      throw new ValidationException("BOOTSTRAP_SOURCES");
    }
    List sources = (List) sourcesValue;
    OmmResponse[] responses = new OmmResponse[10];
    for (Object item : sources) {
      checkpoint.run();
      if (!(item instanceof Map)) {
        throw new ValidationException("BOOTSTRAP_SOURCE");
      }
      Map description = (Map) item;
      int index = -1;
      for (int i = 0; i < 10; i++) {
        if (Catalog.sourceName(i).equals(description.get("key"))) {
          index = i;
        }
      }
      // The key, source and file fields must all name the same slot, the status must be 200, and
      // each slot may be described only once.
      if (index < 0
          || responses[index] != null
          || !Catalog.sourceName(index).equals(description.get("source"))
          || k3_2.i("status", description) != 200L
          || !(Catalog.sourceName(index) + ".json").equals(description.get("file"))) {
        throw new ValidationException("BOOTSTRAP_IDENTITY");
      }
      String fetchedAt = k3_2.w("fetchedAtUtc", description, true);
      // Only UTC receipts pass, and a +00:00 suffix is rewritten to Z before parsing. Example:
      // "…T10:00:00+00:00" is parsed as "…T10:00:00Z".
      if (!fetchedAt.endsWith("Z") && !fetchedAt.endsWith("+00:00")) {
        throw new ValidationException("BOOTSTRAP_RECEIPT_UTC");
      }
      // The parsed receipt may not exceed now multiplied by 1000, which rejects receipts from the
      // future.
      if (k3_2.f(fetchedAt.endsWith("+00:00")
              ? fetchedAt.substring(0, fetchedAt.length() - 6) + "Z"
              : fetchedAt)
          > 1000L * now) {
        throw new ValidationException("BOOTSTRAP_FUTURE_RECEIPT");
      }
      byte[] body = files.get(Catalog.sourceName(index) + ".json");
      if (body == null) {
        throw new ValidationException("BOOTSTRAP_BODY_MISSING");
      }
      OmmResponse response = new OmmResponse(index, fetchedAt, body, true, checkpoint);
      List<ElementSet> rows = response.elements;
      // For an empty body both bounds stay 0, so the manifest must declare 0 for each. Example:
      // rows at 5 and 9 must be declared as 5 and 9.
      long minimum = 0L;
      long earliest = Long.MAX_VALUE;
      long latest = 0L;
      for (ElementSet row : rows) {
        earliest = Math.min(earliest, row.epochMillis);
        latest = Math.max(latest, row.epochMillis);
      }
      if (!rows.isEmpty()) {
        minimum = earliest;
      }
      if (k3_2.i("bytes", description) != body.length
          || !response.digest.equals(description.get("sha256"))
          || k3_2.i("rowCount", description) != rows.size()
          || k3_2.i("minimumEpochMicros", description) != minimum
          || k3_2.i("maximumEpochMicros", description) != latest) {
        throw new ValidationException("BOOTSTRAP_RECEIPT_MISMATCH");
      }
      String identity;
      try {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Hashes one "id\tepochText\n" line per id in ascending id order, whatever the row order;
        // if an id repeats, the later row's text is used. Example: rows for ids 7 then 3 hash the
        // line for 3 first.
        TreeMap<Integer, String> identities = new TreeMap<>();
        for (ElementSet row : rows) {
          identities.put(row.noradId, row.epochText);
        }
        for (Map.Entry<Integer, String> identityEntry : identities.entrySet()) {
          digest.update((identityEntry.getKey() + "\t" + identityEntry.getValue() + "\n")
              .getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder builder = new StringBuilder();
        // Lowercase hex, two digits per byte, to match the manifest's text form.
        for (byte value : digest.digest()) {
          builder.append(String.format(Locale.ROOT, "%02x", value & 0xff));
        }
        identity = builder.toString();
      } catch (NoSuchAlgorithmException e) {
        throw new IOException("SHA256", e);
      }
      if (!identity.equals(description.get("epochIdentitySha256"))) {
        throw new ValidationException("BOOTSTRAP_RECEIPT_MISMATCH");
      }
      responses[index] = response;
    }
    // Runs before revision or the cache is touched, so if building a catalog from these responses
    // throws, nothing below is applied.
    Catalog.build(responses, bootstrapRevision, now, 127, checkpoint, Collections.EMPTY_LIST);
    OmmResponse[] bootstrapped = responses.clone();
    revision = bootstrapRevision;
    // The merge works on a copy of the cached slots, so the cached bundle's array is left as it
    // was.
    OmmResponse[] merged = cached == null ? new OmmResponse[10] : cached.entries.clone();
    boolean changed = false;
    sources:
    for (int i = 0; i < merged.length; i++) {
      OmmResponse fresh = bootstrapped[i];
      OmmResponse current = merged[i];
      if (fresh == null) {
        continue;
      }
      long freshEpoch = fresh.epochMillis;
      // Rounded up to whole milliseconds.
      retry.markCooldown(i, (999L + freshEpoch) / 1000L);
      // A cached body at least as new as the bootstrap body stays; equal epochs also keep the
      // cache.
      if (current != null && current.epochMillis >= freshEpoch) {
        continue;
      }
      if (current != null) {
        long nowMicros = now * 1000L;
        // Within two days of the cached body, a cached row near now that the bootstrap
        // body would move back keeps the cached body and holds the bootstrap one back.
        if (nowMicros < current.epochMillis + 172800000000L) {
          HashMap<Integer, Long> freshEpochs = new HashMap<>();
          for (ElementSet row : (List<ElementSet>) fresh.elements) {
            freshEpochs.put(row.noradId, row.epochMillis);
          }
          for (ElementSet row : (List<ElementSet>) current.elements) {
            long rowEpoch = row.epochMillis;
            int id = row.noradId;
            // Example: with now on day 10, a cached row from day 9 whose id appears in the
            // bootstrap body with an earlier epoch holds back the whole bootstrap body. A cached
            // row from day 5 is too far from now to count.
            if (rowEpoch - 172800000000L < nowMicros
                && nowMicros < rowEpoch + 172800000000L
                && freshEpochs.containsKey(id)
                && freshEpochs.get(id) < row.epochMillis) {
              previousSources[i] = fresh;
              continue sources;
            }
          }
        }
      }
      // Taking the bootstrap body clears any earlier held-back body for the slot.
      previousSources[i] = null;
      merged[i] = fresh;
      changed = true;
    }
    if (changed) {
      // The new revision always exceeds the cached one. Example: cached 40 with bootstrap 12 gives
      // 41; no cache with bootstrap 12 gives 12.
      long bundleRevision =
          Math.max(bootstrapRevision, cached != null ? cached.revision + 1L : 1L);
      // Identities are rebuilt from the merged catalog, with the stored identities as the previous
      // list, before the snapshot and ledger are written.
      store.writeIdentities(
          assembleResult(
              merged, bundleRevision, now, 127, checkpoint, store.readIdentities(checkpoint))
              .entries,
          checkpoint);
      SegmentBundle bundle = new SegmentBundle(bundleRevision, merged);
      store.writeSnapshot(bundle, checkpoint);
      retry.lastRequest = Math.max(retry.lastRequest, bundleRevision);
      store.writeLedger(retry);
      return bundle;
    }
    // With no change the cached revision is kept, but identities are still rewritten because the
    // catalog now includes any held-back bodies.
    if (cached != null) {
      Catalog catalog =
          assembleResult(
              merged, cached.revision, now, 127, checkpoint, store.readIdentities(checkpoint));
      store.writeIdentities(catalog.entries, checkpoint);
      retry.lastRequest = Math.max(retry.lastRequest, catalog.revision);
    }
    store.writeLedger(retry);
    return cached;
  }

  /**
   * Starts one source selection.
   * A newer selection cancels the previous one.
   */
  public final synchronized RequestState submitFetch(
      int requestedSources, ResultListener listener, boolean updateState) {
    // Called for its checks on the filter before the closed test; its result is not kept here.
    Catalog.sourcesForFilter(requestedSources);
    if (closed) {
      throw new IllegalStateException("repository unavailable");
    }
    RequestState current = currentRequest;
    if (current != null) {
      current.cancel();
      // executor.submit returns a FutureTask, which is a Runnable. Removing the superseded one
      // frees the single queue slot, which a new submit needs whenever a fetch is already running.
      if (current.future instanceof Runnable) {
        executor.remove((Runnable) current.future);
      }
    }
    RequestState request = new RequestState();
    // No deadline while the request waits in the queue; runFetch starts the sixty-second budget
    // once it begins.
    request.deadlineNanos = Long.MAX_VALUE;
    currentRequest = request;
    request.future =
        executor.submit(
            () -> runFetch(request, requestedSources, listener, updateState));
    return request;
  }

  public final void runFetch(
      RequestState request,
      int filter,
      ResultListener listener,
      boolean save) {
    // These values feed the final cacheState and onError call; each return or catch below
    // overwrites the ones that apply to it.
    String state = "UNAVAILABLE";
    String route = "STORE";
    String errorType = "";
    int statusCode = 0;
    int source = -1;
    RetryState retry = null;
    try {
      // A zero filter selects no source, so the result is reported as OFF without touching the
      // store.
      if (filter == 0) {
        state = "OFF";
        return;
      }
      synchronized (request) {
        request.checkDeadline();
        // Sets the sixty-second budget under the request lock; the scheduled TimeoutTask applies
        // it even while a download is blocked.
        RequestState.setDeadline(request, System.nanoTime() + TimeUnit.SECONDS.toNanos(60L));
      }
      RequestState.setScheduledFuture(
          request,
          scheduler.schedule(
              new TimeoutTask(request, 2), 60L, TimeUnit.SECONDS));
      try (LockedFile coverageLock = store.acquireCoverageLock()) {
        // A null lock means the coverage lock could not be taken, so this request reports
        // COVERAGE_BUSY and fetches nothing.
        if (coverageLock == null) {
          state = "COVERAGE_BUSY";
          return;
        }
        request.checkDeadline();
        retry = store.readLedger();
        retry.checkClock(clock.now());
        persistState(request, retry);
        SegmentBundle cached = store.readSnapshot(new a_2(request, 20));
        if (bootstrapSource != null && !bootstrapLoaded) {
          try (InputStream bootstrapInput = bootstrapSource.open()) {
            cached =
                readBootstrapZip(
                    bootstrapInput, cached, retry, clockNow(retry), new a_2(request, 20));
            bootstrapLoaded = true;
          }
        }
        List identities = store.readIdentities(new a_2(request, 20));
        // The cached catalog is delivered before any download. With no cache, an empty set is
        // built at a revision of at least 1.
        OmmResponse[] entries = cached == null ? new OmmResponse[10] : cached.entries;
        if (cached == null) {
          deliverResult(
              request,
              listener,
              assembleResult(
                  entries,
                  Math.max(1L, retry.lastRequest),
                  clockNow(retry),
                  filter,
                  new a_2(request, 20),
                  identities));
        } else {
          // Raises lastRequest to the cached revision and replays each cached body's epoch as a
          // cooldown, then stores the ledger.
          retry.lastRequest = Math.max(retry.lastRequest, cached.revision);
          for (OmmResponse response : entries) {
            if (response != null) {
              retry.markCooldown(response.source, (999L + response.epochMillis) / 1000L);
            }
          }
          persistState(request, retry);
          deliverResult(
              request,
              listener,
              assembleResult(
                  entries,
                  cached.revision,
                  clockNow(retry),
                  filter,
                  new a_2(request, 20),
                  identities));
        }
        // A request that does not save stops after the cached delivery, so the ledger has no
        // reservation.
        if (!save) {
          state = cached == null ? "CACHE_MISSING" : "CACHE_ONLY";
          return;
        }
        if (retry.clearLegacyForbidden(clockNow(retry))) {
          persistState(request, retry);
        }
        // The ledger decides which sources may be tried; the in-memory deadlines below filter them
        // further.
        int[] eligible = retry.allowedSources(filter, clockNow(retry));
        int[] readySources = new int[10];
        int readyCount = 0;
        long monotonicNanos = System.nanoTime();
        for (int candidate : eligible) {
          long until = cooldownUntil[candidate];
          // Comparing by difference keeps the nanoTime test correct even if the counter wraps.
          if (until == 0L || monotonicNanos - until >= 0L) {
            readySources[readyCount++] = candidate;
          }
        }
        int[] ready = Arrays.copyOf(readySources, readyCount);
        if (ready.length == 0) {
          // A STOP_REPAIR ledger reports its stop reason as the state, not COOLDOWN.
          if (retry.state.equals("STOP_REPAIR")) {
            state = retry.reason;
          } else {
            state = "COOLDOWN";
          }
          statusCode = retry.httpStatus;
          return;
        }
        synchronized (request) {
          request.checkDeadline();
          RequestState.setCallback(request, new DispatchCallback(this, 25, retry));
        }
        // Starts from the cached bodies, so each published catalog still holds the cached bodies
        // of sources not yet fetched.
        OmmResponse[] responses = entries.clone();
        int totalBytes = 0;
        try {
          for (int candidate : ready) {
            synchronized (request) {
              request.checkDeadline();
              RequestState.resetStatusCode(request);
              int[] reserved = {candidate};
              // The reservation and the in-memory cooldown are recorded before the download, so a
              // failed download still counts as an attempt.
              retry.reserve(clockNow(retry), reserved);
              store.writeLedger(retry);
              // The same source is not tried again for two hours plus the ledger's jitter.
              cooldownUntil[candidate] =
                  System.nanoTime()
                      + TimeUnit.MILLISECONDS.toNanos(retry.jitterMillis + 7200000L);
              source = candidate;
              route = "TRANSPORT";
            }
            byte[] body = transport.download(candidate, request);
            request.checkDeadline();
            synchronized (request) {
              // The status must have been recorded as 200 during the download; a body without that
              // observed status is not used.
              if (RequestState.getStatusCode(request) != 200) {
                throw new ValidationException("STATUS_NOT_OBSERVED");
              }
            }
            if (body == null) {
              throw new ValidationException("CYCLE_CAPACITY");
            }
            // The running total across all sources of this cycle is capped, not each body alone.
            totalBytes += body.length;
            if (totalBytes > 33488896) {
              throw new ValidationException("CYCLE_CAPACITY");
            }
            route = "PARSE";
            try {
              responses[candidate] =
                  new OmmResponse(candidate, clockNow(retry), body, new a_2(request, 20));
            } catch (ValidationException e) {
              synchronized (request) {
                if (RequestState.isStopped(request)) {
                  throw new CancelledException();
                }
                retry.setState(200, "INVALID_RESPONSE", true);
                store.writeLedger(retry);
              }
              throw e;
            }
            route = "PUBLISH";
            long now = clockNow(retry);
            // Revisions always increase. Example: lastRequest 500 with now 300 gives 501;
            // lastRequest 200 with now 300 gives 300.
            long requestRevision = Math.max(retry.lastRequest + 1L, now);
            Catalog catalog =
                assembleResult(
                    responses, requestRevision, now, filter, new a_2(request, 20), identities);
            // lastRequest advances only if the deadline still holds after identities and snapshot
            // are written.
            synchronized (request) {
              request.checkDeadline();
              store.writeIdentities(catalog.getEntries(), new a_2(request, 20));
              store.writeSnapshot(
                  new SegmentBundle(requestRevision, responses), new a_2(request, 20));
              request.checkDeadline();
              retry.lastRequest = requestRevision;
              retry.state = "OK";
              retry.reason = "NONE";
              retry.httpStatus = 200;
              store.writeLedger(retry);
            }
            // The listener receives one catalog for each source that succeeds, in the order of the
            // ready list.
            deliverResult(request, listener, catalog);
          }
          state = "OK";
          statusCode = 200;
        } catch (CancelledException e) {
          throw e;
        } catch (WrappedRuntimeException e) {
          state = "OWNER_CALLBACK_FAILURE";
          statusCode = retry.httpStatus;
        } catch (CapacityException e) {
          synchronized (request) {
            if (RequestState.isStopped(request)) {
              throw new CancelledException();
            }
            state = "ADAPTER_CAPACITY";
            statusCode = 200;
            retry.setState(200, "ADAPTER_CAPACITY", false);
            store.writeLedger(retry);
          }
        } catch (Exception e) {
          synchronized (request) {
            if (RequestState.isStopped(request)) {
              throw new CancelledException();
            }
            errorType = classifyFailure(e);
            // An observed status other than 200 means the server answered, which takes priority
            // over the other states.
            boolean httpStop =
                RequestState.getStatusCode(request) > 0
                    && RequestState.getStatusCode(request) != 200;
            // Network failures while fetching, and timeouts anywhere, back off.
            boolean transportCooldown =
                (route.equals("TRANSPORT")
                        && e instanceof IOException
                        && !(e instanceof ValidationException))
                    || e instanceof SocketTimeoutException;
            // A STOP_REPAIR ledger keeps its own reason and status, and this failure does not
            // overwrite them.
            if (retry.state.equals("STOP_REPAIR")) {
              state = retry.reason;
              statusCode = retry.httpStatus;
            } else {
              if (httpStop) {
                state = "HTTP_STOP";
              } else if (transportCooldown) {
                state = "TRANSPORT_COOLDOWN";
              } else if (route.equals("PARSE") || e instanceof ValidationException) {
                state = "INVALID_RESPONSE";
              } else {
                state = "STORE_OR_CLOCK_FAILURE";
              }
              // Statuses outside 100 to 599 are reported as 0. Example: a timeout before any
              // response gives 0.
              statusCode =
                  RequestState.getStatusCode(request) >= 100
                          && RequestState.getStatusCode(request) <= 599
                      ? RequestState.getStatusCode(request)
                      : 0;
              // The last argument is false only for a transport cooldown without an HTTP stop,
              // such as a timeout while downloading.
              retry.setState(statusCode, state, httpStop || !transportCooldown);
            }
            store.writeLedger(retry);
          }
        }
      }
    } catch (CancelledException e) {
      state = "CANCELLED";
    } catch (WrappedRuntimeException e) {
      state = "OWNER_CALLBACK_FAILURE";
    } catch (Exception e) {
      state = "STORE_OR_CLOCK_FAILURE";
      errorType = classifyFailure(e);
    } finally {
      // Runs on every path, including OFF and COVERAGE_BUSY, so the timeout and the connection are
      // always released.
      Future<?> deadline = RequestState.getScheduledFuture(request);
      if (deadline != null) {
        deadline.cancel(false);
      }
      RequestState.disconnectConnection(request);
      try {
        synchronized (request) {
          RequestState.setCallback(request, null);
          RequestState.markFinished(request);
          // A stopped request reports nothing and leaves cacheState as it was.
          if (!RequestState.isStopped(request)) {
            SourceStatus previous = cacheState;
            // States without a fresh outcome keep the previous retry information.
            boolean keepPrevious =
                (state.equals("COOLDOWN")
                        || state.equals("CACHE_ONLY")
                        || state.equals("CACHE_MISSING")
                        || state.equals("COVERAGE_BUSY"))
                    && previous.usable;
            // Marks the status usable for the fresh failure states, for kept previous information,
            // and for COOLDOWN or CACHE_ONLY when the ledger is stopped or cooling down after a
            // transport failure.
            boolean retryUsable =
                keepPrevious
                    || state.equals("TRANSPORT_COOLDOWN")
                    || state.equals("HTTP_STOP")
                    || state.equals("INVALID_RESPONSE")
                    || state.equals("STORE_OR_CLOCK_FAILURE")
                    || (retry != null
                        && (state.equals("COOLDOWN") || state.equals("CACHE_ONLY"))
                        && (retry.state.equals("STOP_REPAIR")
                            || retry.reason.equals("TRANSPORT_COOLDOWN")));
            // Outside STOP_REPAIR, an attempted source reports its own ledger cooldown. Otherwise
            // the earliest cooldown still in the future among the filter's sources is used.
            // Example: cooldowns at 40 and 70 with the clock at 50 give 70.
            long cacheCooldownUntil = keepPrevious ? previous.cooldownUntil : 0L;
            if (retryUsable
                && !keepPrevious
                && retry != null
                && !retry.state.equals("STOP_REPAIR")) {
              if (source >= 0) {
                cacheCooldownUntil = retry.cooldownUntil[source];
              } else {
                for (int candidate : Catalog.sourcesForFilter(filter)) {
                  long until = retry.cooldownUntil[candidate];
                  if (until > clock.now()
                      && (cacheCooldownUntil == 0L
                          || retry.cooldownUntil[candidate] < cacheCooldownUntil)) {
                    cacheCooldownUntil = retry.cooldownUntil[candidate];
                  }
                }
              }
            }
            cacheState =
                new SourceStatus(
                    cacheCooldownUntil,
                    keepPrevious ? previous.source : source,
                    keepPrevious ? previous.reason : errorType,
                    retryUsable);
            // onError is called for every finished request that was not stopped, including OK.
            listener.onError(statusCode, state);
          }
        }
      } finally {
        synchronized (this) {
          // A newer submitFetch may already have replaced currentRequest, and this test leaves
          // that request in place.
          if (currentRequest == request) {
            currentRequest = null;
          }
        }
      }
    }
  }

  /**
   * Checks the cancelled flag and writes the ledger under the same lock, so a request cancelled
   * before the write leaves the ledger unchanged.
   */
  public final void persistState(RequestState request, RetryState retry) throws IOException {
    synchronized (request) {
      if (request.cancelled) {
        throw new CancelledException(0);
      }
      store.writeLedger(retry);
    }
  }

  /**
   * Every timestamp passes the ledger's clock check first, so a rejected clock makes the caller
   * fail with STORE_OR_CLOCK_FAILURE.
   */
  public final long clockNow(RetryState retry) throws ValidationException {
    long now = clock.now();
    retry.checkClock(now);
    return now;
  }
}
