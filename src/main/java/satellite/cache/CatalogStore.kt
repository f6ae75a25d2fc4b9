/*
 * Stores a satellite catalog's retry ledger, response snapshot and identity list as size-checked
 * binary files in one directory, and folds older JSON and zip records into the ledger while
 * loading it. Every write builds the whole byte image in memory and hands it to writeAtomically.
 * Every read goes through readFileBounded and readBounded, so size caps are enforced before any
 * field is decoded. Readers reject unknown headers, out-of-range fields and trailing bytes by
 * throwing a ValidationException that carries a short code. acquireCoverageLock gives callers a
 * lock file to hold around these calls, but none of the other methods take it themselves.
 */
package satellite.cache

import app.bootstrap.Catalog
import app.bootstrap.CancellationCheck
import app.bootstrap.LockedFile
import app.bootstrap.OmmResponse
import app.bootstrap.RequestSpec
import app.bootstrap.RetryState
import app.bootstrap.SatelliteCatalog
import app.bootstrap.SegmentBundle
import app.bootstrap.ValidationException
import com.google.android.gms.internal.ads.k3_2
import com.revenuecat.purchases.ui.revenuecatui.activity.a_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.zip.ZipInputStream

/**
 * Holds only the directory, and all state lives in files under it, so two instances on the same
 * directory see each other's writes.
 */
class CatalogStore(private val directory: File) {
    /**
     * Returns null when the lock is already held, either by another process (tryLock yields null)
     * or within this process (OverlappingFileLockException). On success the open file passes to
     * LockedFile; on every failure path it is closed here.
     */
    fun acquireCoverageLock(): LockedFile? {
        if (!directory.isDirectory && !directory.mkdirs()) throw IOException("CACHE_DIRECTORY")
        val file = RandomAccessFile(File(directory, "coverage.lock"), "rw")
        return try {
            val lock = file.channel.tryLock() ?: run { file.close(); return null }
            LockedFile(file, lock)
        } catch (_: OverlappingFileLockException) {
            file.close(); null
        } catch (failure: IOException) { file.close(); throw failure }
        catch (failure: RuntimeException) { file.close(); throw failure }
    }

    /**
     * Loads in three stages, each building on the one before: the binary ledger (or a new one with
     * random jitter), then the older JSON ledger when it is ahead, then attempt times from the
     * zipped snapshot receipts. Any malformed source aborts the whole load rather than returning a
     * partial ledger.
     */
    fun readLedger(): RetryState {
        val ledger: RetryState
        val path = File(directory, "catalog-ledger.bin")
        if (path.exists()) {
            // The empty lambda is the cancellation check, so ledger reads cannot be cancelled.
            val bytes = readFileBounded("catalog-ledger.bin", MAX_LEDGER_FILE_BYTES) {}
            if (bytes.size > 65_536) throw ValidationException("LEDGER_BOUND")
            ledger = DataInputStream(ByteArrayInputStream(bytes)).use { input ->
                val magic = input.readInt()
                // The older ledger layout always stored three slots; the newer one stores its slot count.
                val slots = when (magic) { MAGIC_LEDGER_V2 -> 3; MAGIC_LEDGER_V3 -> input.readInt(); else -> -1 }
                // An unknown header maps to -1 above, so it fails here together with any slot
                // count outside 3..10.
                if (slots !in 3..10) throw ValidationException("LEDGER_SCHEMA")
                val requests = input.readLong(); val last = input.readLong(); val jitter = input.readLong()
                // Jitter must be in 1..300_000, the same range drawn for a new ledger below.
                if (jitter !in 1L..300_000L) throw ValidationException("LEDGER_JITTER")
                RetryState(jitter).also { state ->
                    state.requests = requests; state.lastRequest = last; state.latestClock = input.readLong()
                    if (state.latestClock < 0L || state.latestClock >= MAX_CLOCK_MILLIS)
                        throw ValidationException("LEDGER_CLOCK")
                    if (requests < 0L || requests == Long.MAX_VALUE || last < 0L || last > MAX_SAFE_MILLIS)
                        throw ValidationException("LEDGER_COUNTER")
                    repeat(slots) { index ->
                        state.lastSeen[index] = input.readLong(); state.cooldownUntil[index] = input.readLong()
                        val attempt = state.lastSeen[index]; val eligible = state.cooldownUntil[index]
                        // A slot with an attempt must become eligible at least 7_200_000 ms plus
                        // jitter after it. For example, attempt 1_000_000 with jitter 5_000 needs
                        // an eligible time of at least 8_205_000. A zero attempt skips the spacing
                        // check.
                        if (attempt < 0L || attempt >= MAX_CLOCK_MILLIS || eligible < 0L ||
                            eligible >= MAX_CLOCK_MILLIS || (attempt > 0L &&
                            eligible < attempt + 7_200_000L + jitter)) throw ValidationException("LEDGER_TIME")
                    }
                    state.state = input.readUTF(); state.reason = input.readUTF(); state.httpStatus = input.readInt()
                    // A byte left after httpStatus counts as corruption, as do a state outside the
                    // five names, a reason that is not 1 to 48 uppercase letters or underscores,
                    // and a status outside 0..599.
                    if (input.read() != -1 || state.state !in listOf("EMPTY", "OK", "RESERVED", "RETRY_COOLDOWN",
                        "STOP_REPAIR") || !state.reason.matches(Regex("[A-Z_]{1,48}")) ||
                        state.httpStatus !in 0..599) throw ValidationException("LEDGER_STATE")
                    // A RESERVED state read back from disk is downgraded to a cooldown with reason
                    // INTERRUPTED, so a reservation never survives a reload.
                    if (state.state == "RESERVED") { state.state = "RETRY_COOLDOWN"; state.reason = "INTERRUPTED" }
                }
            }
        } else {
            // The jitter for a new ledger is drawn uniformly from 1 to 300_000.
            ledger = RetryState((SecureRandom().nextInt(300_000) + 1).toLong())
        }
        // Migrate the older JSON ledger when it is newer than the binary one.
        if (File(directory, "ledger.json").exists()) {
            val value = k3_2.o(readFileBounded("ledger.json", 8192) {})
            // Migration runs only when no binary ledger exists or the JSON requestGeneration is
            // strictly greater than the binary counter. writeLedger stores the same counter in
            // both files, so once both writes succeed the JSON is not imported again.
            if (!File(directory, "catalog-ledger.bin").exists() ||
                k3_2.i("requestGeneration", value) > ledger.requests) {
                if (k3_2.i("schemaVersion", value) != 1L || "ISS_HUBBLE" != value["coverage"])
                    throw ValidationException("LEGACY_SCHEMA")
                val jitter = k3_2.i("jitterMillis", value)
                if (jitter < 1L || jitter > 300_000L) throw ValidationException("LEGACY_JITTER")
                val lastAttempt = RetryState.readMillis("lastAttemptMillis", value)
                val nextEligible = RetryState.readMillis("nextEligibleMillis", value)
                if (lastAttempt > 0L && nextEligible < lastAttempt + 7_200_000L + jitter)
                    throw ValidationException("LEGACY_SPACING")
                val lastSuccess = RetryState.readMillis("lastSuccessMillis", value)
                // Attempt and success times more than 25_000 ms past lastAttemptMillis are
                // rejected, both here and for the per-satellite fields below.
                val ownershipLimit = lastAttempt + 25_000L
                if (lastSuccess > ownershipLimit) throw ValidationException("LEGACY_SUCCESS")
                // Every merge uses maxOf, so migration can only raise jitter, counters and
                // eligible times, never lower them.
                ledger.jitterMillis = maxOf(ledger.jitterMillis, jitter)
                val previousRequests = ledger.requests
                val generation = k3_2.i("requestGeneration", value)
                if (generation < 0L || generation > MAX_SAFE_MILLIS) throw ValidationException("LEGACY_COUNTER")
                ledger.requests = maxOf(previousRequests, generation)
                val previousRevision = ledger.lastRequest
                val revision = k3_2.i("revision", value)
                if (revision < 0L || revision > MAX_SAFE_MILLIS) throw ValidationException("LEGACY_COUNTER")
                ledger.lastRequest = maxOf(previousRevision, revision)
                // Files that have the Starlink key carry per-catalog next-eligible times. Without
                // it, slots 0 and 1 fall back to the shared lastAttemptMillis and
                // nextEligibleMillis.
                val hasStarlink = value.containsKey("catalogStarlinkAttemptMillis")
                val epochs = ledger.cooldownUntil
                for (index in 0 until 2) {
                    val prefix = if (index == 0) "iss" else "hubble"
                    val attempt = RetryState.readMillis(prefix + "AttemptMillis", value)
                    val success = RetryState.readMillis(prefix + "SuccessMillis", value)
                    if (attempt > ownershipLimit || success > ownershipLimit)
                        throw ValidationException("LEGACY_OWNERSHIP")
                    // For slots 0 and 1, the value passed is the later of that slot's attempt and
                    // success times, floored by lastAttempt only in the layout without the
                    // Starlink key.
                    ledger.markCooldown(index, maxOf(if (hasStarlink) 0L else lastAttempt, maxOf(attempt, success)))
                    epochs[index] = maxOf(epochs[index],
                        if (hasStarlink) RetryState.readMillis(
                            if (index == 0) "catalogStationsNextEligibleMillis" else "catalogHubbleNextEligibleMillis",
                            value) else nextEligible)
                }
                // Slot 2 is filled only from the newer JSON layout.
                if (value.containsKey("catalogStarlinkAttemptMillis")) {
                    ledger.markCooldown(2, RetryState.readMillis("catalogStarlinkAttemptMillis", value))
                    epochs[2] = maxOf(epochs[2], RetryState.readMillis("catalogStarlinkNextEligibleMillis", value))
                }
                val legacyState = value["state"]
                if (legacyState !in listOf("EMPTY", "OK", "RESERVED", "RETRY_COOLDOWN", "STOP_REPAIR"))
                    throw ValidationException("LEGACY_STATE")
                // Only STOP_REPAIR is carried over; the other valid legacy states leave the
                // ledger's state as it was read.
                if ("STOP_REPAIR" == legacyState) {
                    ledger.state = "STOP_REPAIR"
                    ledger.reason = "LEGACY_STOP"
                    ledger.httpStatus = RetryState.readMillis("httpStatus", value).toInt()
                    if (ledger.httpStatus > 599) throw ValidationException("LEGACY_STATUS")
                }
                // Re-applies the attempt + 7_200_000 + jitter spacing to the first three slots
                // after merging. For example, attempt 10_000_000 with jitter 1_000 lifts the
                // eligible time to at least 17_201_000.
                for (index in 0 until 3) {
                    val attempt = ledger.lastSeen[index]
                    if (attempt > 0L) epochs[index] = maxOf(epochs[index], attempt + 7_200_000L + ledger.jitterMillis)
                }
            }
        }
        // Import attempt times from the older zipped snapshot receipts.
        val file = File(directory, "snapshot.zip")
        if (file.exists()) {
            // Both the archive length and the decompressed total (140_288 bytes) are capped, so a
            // small archive cannot expand without bound.
            if (file.length() > 160_000L) throw ValidationException("LEGACY_SNAPSHOT_BOUND")
            val entries = HashMap<String, ByteArray>()
            ZipInputStream(FileInputStream(file)).use { zip ->
                var total = 0
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val name = entry.name
                    // Only these four names are accepted, each at most once, with no directories;
                    // the count check after the loop requires all four.
                    if (entry.isDirectory || name !in listOf("25544.json", "20580.json", "receipt.json",
                            "meta.json") || entries.containsKey(name)) throw ValidationException("LEGACY_ZIP_ENTRIES")
                    // Per-entry caps are 8192 bytes for the receipt, 1024 for meta and 65_536 for
                    // each element file.
                    val limit = if (name == "receipt.json") 8192 else if (name == "meta.json") 1024 else 65_536
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(2048)
                    while (true) {
                        val read = zip.read(buffer)
                        if (read == -1) break
                        total += read
                        if (output.size() + read > limit || total > 140_288) throw ValidationException("LEGACY_ZIP_BOUND")
                        output.write(buffer, 0, read)
                    }
                    entries[name] = output.toByteArray()
                    zip.closeEntry()
                }
            }
            if (entries.size != 4) throw ValidationException("LEGACY_ZIP_INCOMPLETE")
            val receipt = entries["receipt.json"]!!
            val parser = k3_2(receipt) {}
            val parsed = parser.x(0)
            parser.e()
            if (parsed !is List<*>) throw ValidationException("JSON_ARRAY")
            // The receipt must list exactly two items in order: index 0 for 25544 and index 1 for
            // 20580, each checked against its own element file.
            if (parsed.size != 2) throw ValidationException("LEGACY_RECEIPT")
            val noradIds = intArrayOf(25544, 20580)
            var index = 0
            while (index < 2) {
                if (parsed[index] !is Map<*, *>) throw ValidationException("LEGACY_RECEIPT")
                @Suppress("UNCHECKED_CAST")
                val item = parsed[index] as Map<Any?, Any?>
                val raw = entries[noradIds[index].toString() + ".json"]!!
                // The item must carry the matching id, status 200, the element file's exact byte
                // count, the expected source and that file's SHA-256 hex. Any mismatch falls
                // through to LEGACY_RECEIPT_IDENTITY.
                if (k3_2.i("noradId", item) == noradIds[index].toLong() && k3_2.i("status", item) == 200L &&
                    k3_2.i("bytes", item) == raw.size.toLong()) {
                    val source = "https://celestrak.org/NORAD/elements/gp.php?CATNR=" + noradIds[index] + "&FORMAT=JSON"
                    if (source == item["source"] && sha256Hex(raw) == item["sha256"]) {
                        var fetched = k3_2.w("fetchedAtUtc", item, true)
                        // A "+00:00" suffix is rewritten to "Z", so "T10:00:00+00:00" becomes
                        // "T10:00:00Z"; any other offset is rejected on the next line.
                        if (fetched.endsWith("+00:00")) fetched = fetched.substring(0, fetched.length - 6) + "Z"
                        if (!fetched.endsWith("Z")) throw ValidationException("LEGACY_RECEIPT_UTC")
                        ledger.markCooldown(index, (k3_2.f(fetched) + 999L) / 1000L)
                        index++
                        continue
                    }
                }
                throw ValidationException("LEGACY_RECEIPT_IDENTITY")
            }
        }
        return ledger
    }

    /**
     * Writes the binary ledger first, then mirrors its first three slots into ledger.json. All ten
     * slots are always written under the newer header, so a ledger read from the three-slot layout
     * is upgraded on its next save.
     */
    fun writeLedger(state: RetryState) {
        val output = ByteArrayOutputStream(); val out = DataOutputStream(output)
        out.writeInt(MAGIC_LEDGER_V3); out.writeInt(10); out.writeLong(state.requests)
        out.writeLong(state.lastRequest); out.writeLong(state.jitterMillis); out.writeLong(state.latestClock)
        for (index in 0 until 10) { out.writeLong(state.lastSeen[index]); out.writeLong(state.cooldownUntil[index]) }
        out.writeUTF(state.state); out.writeUTF(state.reason); out.writeInt(state.httpStatus); out.flush()
        writeAtomically("catalog-ledger.bin", output.toByteArray(), MAX_LEDGER_FILE_BYTES)
        // Keep the older JSON ledger in step, preserving its success timestamps.
        var lastAttempt = 0L
        val values = LinkedHashMap<Any?, Any?>()
        if (File(directory, "ledger.json").exists()) {
            // Starts from the existing JSON, so the success timestamps and any keys not set below
            // keep their stored values.
            values.putAll(k3_2.o(readFileBounded("ledger.json", 8192) {}))
        }
        var nextEligible = 0L
        // The shared attempt and eligible fields hold the largest values over slots 0 to 2. For
        // example, attempts of 5, 9 and 0 give 9.
        for (index in 0 until 3) {
            lastAttempt = maxOf(lastAttempt, state.lastSeen[index])
            nextEligible = maxOf(nextEligible, state.cooldownUntil[index])
        }
        values["schemaVersion"] = 1L
        values["coverage"] = "ISS_HUBBLE"
        values["jitterMillis"] = state.jitterMillis
        values["requestGeneration"] = state.requests
        values["revision"] = state.lastRequest
        values["lastAttemptMillis"] = lastAttempt
        values["nextEligibleMillis"] = nextEligible
        values["lastSuccessMillis"] = values.getOrDefault("lastSuccessMillis", 0L)
        values["issAttemptMillis"] = state.lastSeen[0]
        values["hubbleAttemptMillis"] = state.lastSeen[1]
        values["issSuccessMillis"] = values.getOrDefault("issSuccessMillis", 0L)
        values["hubbleSuccessMillis"] = values.getOrDefault("hubbleSuccessMillis", 0L)
        values["catalogStarlinkAttemptMillis"] = state.lastSeen[2]
        values["catalogStarlinkNextEligibleMillis"] = state.cooldownUntil[2]
        values["catalogStationsNextEligibleMillis"] = state.cooldownUntil[0]
        values["catalogHubbleNextEligibleMillis"] = state.cooldownUntil[1]
        values["state"] = state.state
        // The reason is stored under "detail", a key that readLedger does not read back.
        values["detail"] = state.reason
        values["httpStatus"] = state.httpStatus.toLong()
        writeAtomically("ledger.json", k3_2.c(values).toByteArray(StandardCharsets.UTF_8), 8192)
    }

    /**
     * Returns null when no snapshot file exists. Each of up to ten entries is checked against its
     * source's byte capacity and its stored SHA-256 before an OmmResponse is built from it.
     * Calling cancel before each entry lets a long load stop between entries.
     */
    fun readSnapshot(cancel: a_2): SegmentBundle? {
        if (!File(directory, "catalog-snapshot.bin").exists()) return null
        DataInputStream(ByteArrayInputStream(
            readFileBounded("catalog-snapshot.bin", MAX_SNAPSHOT_FILE_BYTES, cancel))).use { input ->
            val magic = input.readInt()
            if (magic != MAGIC_SNAPSHOT_V2 && magic != MAGIC_SNAPSHOT_V3)
                throw ValidationException("SNAPSHOT_SCHEMA")
            val sequence = input.readLong()
            // The revision must be in 1..MAX_SAFE_MILLIS, so zero is rejected.
            if (sequence <= 0 || sequence > MAX_SAFE_MILLIS) throw ValidationException("SNAPSHOT_REVISION")
            val count = input.readInt()
            if (count !in 0..10) throw ValidationException("SNAPSHOT_COUNT")
            val entries = arrayOfNulls<OmmResponse>(10)
            repeat(count) {
                cancel.run()
                // Sources are indices 0 to 9 and may each appear only once. An entry is stored at
                // its own index, so sources not in the file stay null.
                val source = input.readInt(); if (source !in 0 until 10 || entries[source] != null)
                    throw ValidationException("SNAPSHOT_SOURCE")
                // The older layout has no name or strict flag, which default to "" and false.
                val epoch = input.readLong(); val snapshotName = if (magic == MAGIC_SNAPSHOT_V3) input.readUTF() else ""
                val strict = magic == MAGIC_SNAPSHOT_V3 && input.readBoolean()
                if (input.readInt() != 200 || Catalog.sourceUrl(source) != input.readUTF())
                    throw ValidationException("SNAPSHOT_RECEIPT")
                val digest = input.readUTF()
                val size = input.readInt()
                if (size <= 0 || size > Catalog.sourceCapacities[source]) throw ValidationException("SNAPSHOT_BYTES")
                val bytes = ByteArray(size); input.readFully(bytes)
                if (digest != sha256Hex(bytes)) throw ValidationException("SNAPSHOT_SHA")
                // An empty name (the older layout, or a newer entry saved without a receipt time)
                // builds the response from the epoch divided by 1000. The integer division drops
                // any remainder, so 1_700_500 becomes 1_700, and the check below rejects any
                // response whose epochMillis differs from the stored epoch.
                val response = if (snapshotName.isEmpty()) OmmResponse(source, epoch / 1000, bytes, cancel) else
                    OmmResponse(source, snapshotName, bytes, strict, cancel)
                entries[source] = response
                if (response.epochMillis != epoch) throw ValidationException("SNAPSHOT_RECEIPT_PRECISION")
            }
            if (input.read() != -1) throw ValidationException("SNAPSHOT_TRAILING")
            return SegmentBundle(sequence, entries)
        }
    }

    /**
     * Always writes the newer header and only the non-null entries, in index order. The status is
     * fixed at 200 and the URL is recomputed from the source. A null receiptTime is written as "",
     * which readSnapshot treats as the epoch-only path.
     */
    fun writeSnapshot(next: SegmentBundle, cancel: CancellationCheck) {
        val output = ByteArrayOutputStream(); val out = DataOutputStream(output)
        out.writeInt(MAGIC_SNAPSHOT_V3); out.writeLong(next.revision)
        out.writeInt(next.entries.count { it != null })
        next.entries.forEach { entry ->
            if (entry != null) {
                val raw = entry.rawBytes; cancel.run()
                out.writeInt(entry.source); out.writeLong(entry.epochMillis); out.writeUTF(entry.receiptTime ?: "")
                out.writeBoolean(entry.strict)
                out.writeInt(200); out.writeUTF(Catalog.sourceUrl(entry.source)); out.writeUTF(entry.digest)
                out.writeInt(raw.size); out.write(raw)
            }
        }
        // Cancellation is checked again after serialising, so a cancelled save never replaces the
        // file.
        out.flush(); cancel.run()
        writeAtomically("catalog-snapshot.bin", output.toByteArray(), MAX_SNAPSHOT_FILE_BYTES)
    }

    /**
     * Fields are written as noradId, categoryMask, name and first link, the order readIdentities
     * decodes as source, hours, path and host. The reader requires strictly ascending ids, a mask
     * of 1..127 and strings of at most 512 characters, so the list must already meet those rules
     * to be read back.
     */
    fun writeIdentities(identities: List<RequestSpec>, cancel: CancellationCheck) {
        if (identities.size > MAX_IDENTITIES) throw ValidationException("IDENTITY_CAPACITY")
        val output = ByteArrayOutputStream(); DataOutputStream(output).use { out ->
            out.writeInt(MAGIC_IDENTITIES); out.writeInt(identities.size)
            identities.forEach { identity ->
                cancel.run(); out.writeInt(identity.noradId); out.writeInt(identity.categoryMask)
                out.writeUTF(identity.name)
                // An empty link list is stored as an empty string.
                out.writeUTF(identity.links.let { if (it.isEmpty()) "" else it[0] })
            }
            out.flush()
        }
        writeAtomically("catalog-identities.bin", output.toByteArray(), MAX_IDENTITY_FILE_BYTES)
    }

    /**
     * Returns an empty list when the file is absent.
     */
    fun readIdentities(cancel: CancellationCheck): List<RequestSpec> {
        if (!File(directory, "catalog-identities.bin").exists()) return emptyList()
        val identities = mutableListOf<RequestSpec>()
        DataInputStream(ByteArrayInputStream(
            readFileBounded("catalog-identities.bin", MAX_IDENTITY_FILE_BYTES, cancel))).use { input ->
            if (input.readInt() != MAGIC_IDENTITIES) throw ValidationException("IDENTITY_SCHEMA")
            val count = input.readInt(); if (count !in 0..MAX_IDENTITIES) throw ValidationException("IDENTITY_CAPACITY")
            var previousSource = 0
            repeat(count) {
                cancel.run()
                val source = input.readInt(); val hours = input.readInt()
                val path = input.readUTF(); val host = input.readUTF()
                // previousSource starts at 0, so the first id must be at least 1 and each later id
                // must exceed the one before, which also rules out duplicates. For example, 5
                // followed by 5 fails.
                if (source <= previousSource || source > 999_999_999 ||
                    hours !in 1..127 ||
                    path.length > 512 || host.length > 512) throw ValidationException("IDENTITY_BOUND")
                identities.add(SatelliteCatalog.resolveEntry(source, hours, path, host))
                previousSource = source
            }
            if (input.read() != -1) throw ValidationException("IDENTITY_TRAILING")
        }
        return identities
    }

    /**
     * The length is checked before the file is opened, and readBounded enforces the same cap again
     * while reading.
     */
    fun readFileBounded(name: String, maximum: Int, cancel: CancellationCheck): ByteArray {
        val file = File(directory, name); if (file.length() > maximum) throw ValidationException("FILE_CAPACITY")
        return readBounded(file.inputStream(), maximum, cancel)
    }

    /**
     * Rejects oversize data before touching disk and removes any stale temporary file first. For
     * the snapshot, the existing file plus the new bytes must fit in 67_108_864, since both copies
     * exist until the rename; for example, 40 MiB old plus 30 MiB new fails.
     */
    fun writeAtomically(name: String, bytes: ByteArray, maximum: Int) {
        if (bytes.size > maximum) throw ValidationException("STORE_CAPACITY")
        val target = File(directory, name); val temporary = File(directory, "$name.tmp")
        if (temporary.exists() && !temporary.delete()) throw IOException("TEMP_CLEANUP")
        if (name == "catalog-snapshot.bin" && target.length() + bytes.size.toLong() > 67_108_864L)
            throw ValidationException("DISK_CAPACITY")
        try {
            // Syncing before the rename puts the contents on disk before the name points at them.
            // The finally block removes the temporary file if the write or rename fails.
            temporary.outputStream().use { output -> output.write(bytes); output.fd.sync() }
            if (!temporary.renameTo(target)) throw IOException("ATOMIC_RENAME")
        }
        finally { if (temporary.exists()) temporary.delete() }
    }

    companion object {
        /**
         * Readers accept both ledger headers and both snapshot headers; writers emit only the
         * newer ones.
         */
        private const val MAGIC_LEDGER_V2 = 1162693683
        private const val MAGIC_LEDGER_V3 = 1162693684
        private const val MAGIC_SNAPSHOT_V2 = 1162691379
        private const val MAGIC_SNAPSHOT_V3 = 1162691380
        private const val MAGIC_IDENTITIES = 1162692913
        private const val MAX_IDENTITIES = 20_000
        /**
         * The caps are 16 MiB for identities, 64 KiB for the ledger and 32 MiB for the snapshot.
         */
        private const val MAX_IDENTITY_FILE_BYTES = 16 shl 20
        private const val MAX_LEDGER_FILE_BYTES = 64 shl 10
        private const val MAX_SNAPSHOT_FILE_BYTES = 32 shl 20
        /**
         * This equals 2^53 − 1, the largest integer a double holds exactly.
         */
        private const val MAX_SAFE_MILLIS = 9_007_199_254_740_991L
        private const val MAX_CLOCK_MILLIS = 7_258_118_400_000L

        @JvmStatic
        fun sha256Hex(bytes: ByteArray): String {
            try {
                val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
                val builder = StringBuilder(64)
                for (value in digest) {
                    // Masking with 0xff turns a signed byte such as -1 into 255, which formats as
                    // "ff".
                    builder.append(String.format(Locale.ROOT, "%02x", value.toInt() and 0xff))
                }
                return builder.toString()
            } catch (failure: NoSuchAlgorithmException) {
                throw IOException("SHA256", failure)
            }
        }

        // Reads the whole stream, failing once more than the given number of bytes arrive; always closes it.
        @JvmStatic
        fun readBounded(stream: InputStream, maximum: Int, cancel: CancellationCheck): ByteArray {
            stream.use {
                ByteArrayOutputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = stream.read(buffer)
                        // The cancel check runs after every read, including the final one, so a
                        // cancellation is seen even when the stream has just ended.
                        cancel.run()
                        if (read == -1) return output.toByteArray()
                        // Comparing against the remaining room avoids adding to the running size.
                        // For example, with a maximum of 8192 and 8000 bytes already read, a
                        // 300-byte read fails, while reaching exactly 8192 is allowed.
                        if (read > maximum - output.size()) throw ValidationException("BYTE_CAPACITY")
                        output.write(buffer, 0, read)
                    }
                }
            }
        }
    }
}
