/*
 * Keeps two on-disk caches in one subdirectory chosen by kind: a catalog archive
 * (catalog.properties plus per-time <time>.properties entries with <time>-<sha256>.webp images)
 * and a validated cloud snapshot (snapshot.properties plus one image). Every read caps the file
 * size, compares a stored 64-digit hex SHA-256 with the bytes, and rejects paths that resolve
 * outside the directory. Writes go to a synced temp file in the same directory that is then
 * renamed into place, with cancellation checked through CloudFetcher.checkNotCancelled between
 * steps. saveCatalog, readCatalog and readEntry serialize on catalogLock, getSnapshot and
 * saveSnapshot on snapshotLock, while readSnapshot and writeSnapshotFiles take no lock themselves.
 */
package app.clouds;

import androidx.recyclerview.widget.k_2;

import files.FileKindFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Properties;
import java.util.function.BooleanSupplier;

public final class ArchiveCache {
    /**
     * Static, so the lock is shared by every ArchiveCache instance, including instances built on
     * the same directory.
     */
    public final static Object catalogLock = new Object();
    public final static Object snapshotLock = new Object();
    public final File directory;

    public ArchiveCache(File cacheDirectory, int kind) {
        // Kind 1 holds the validated cloud snapshot, any other kind the catalog archive.
        directory = new File(cacheDirectory,
                kind == 1 ? "earthmoon-clouds-v1" : "earthmoon-cloud-archive-v1");
    }

    /**
     * Returns 64 lowercase hex digits, the exact form the [a-f0-9]{64} checks in readEntry and
     * readSnapshot accept; a missing algorithm is rethrown as IOException so callers deal with one
     * exception type.
     */
    public static String sha256Hex(byte[] value) throws IOException {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(value);
            StringBuilder out = new StringBuilder(64);
            // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff", rather
            // than a sign-extended value.
            for (byte item : hash) out.append(String.format(Locale.US, "%02x", item & 0xff));
            return out.toString();
        } catch (NoSuchAlgorithmException error) {
            throw new IOException(error);
        }
    }

    public static Properties loadProperties(File source) throws IOException {
        Properties out = new Properties();
        // Going through readArchiveFile means an empty file or one over 512 KiB is rejected before
        // any parsing.
        out.load(new ByteArrayInputStream(readArchiveFile(source, 524_288)));
        return out;
    }

    /**
     * Rejects a missing, empty or oversized file by its reported length, then counts again while
     * reading so a file that grows after the check still cannot exceed limit; with limit 8192, a
     * 9000-byte file fails before anything is read.
     */
    public static byte[] readArchiveFile(File source, int limit) throws IOException {
        if (!source.isFile() || source.length() < 1 || source.length() > limit)
            throw new IOException("Archive file size");
        try (FileInputStream input = new FileInputStream(source);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                if (output.size() + read > limit) throw new IOException("Archive file size");
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }

    /**
     * Same bounds logic as readArchiveFile with cloud-cache messages; used for the snapshot
     * manifest and image.
     */
    public static byte[] readCloudFile(File source, int limit) throws IOException {
        if (!source.isFile() || source.length() <= 0 || source.length() > limit)
            throw new IOException("Cloud cache file bounds");
        try (FileInputStream input = new FileInputStream(source);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                if (output.size() + read > limit) throw new IOException("Cloud cache file bounds");
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }

    /**
     * A file that is already gone counts as deleted; only an existing file that fails to delete
     * throws.
     */
    public static void deleteFile(File target) throws IOException {
        if (target.exists() && !target.delete()) throw new IOException("Archive cache cleanup");
    }

    /**
     * The sync puts the content on storage before the caller renames the file into place.
     */
    public static void writeFileSynced(File target, byte[] value) throws IOException {
        try (FileOutputStream output = new FileOutputStream(target)) {
            output.write(value);
            output.getFD().sync();
        }
    }

    /**
     * Returns null when no catalog was saved; any malformed field, including a missing or
     * non-numeric utc, surfaces as IOException.
     */
    public k_2 readCatalog() throws IOException {
        synchronized (catalogLock) {
            File file = new File(directory, "catalog.properties");
            if (!file.exists()) return null;
            Properties properties = loadProperties(file);
            try {
                // The payload is stored as text, so the digest is recomputed over the UTF-8
                // encoding of that text; a missing sha256 makes equals false and fails the
                // integrity check.
                byte[] bytes = properties.getProperty("bytes", "")
                        .getBytes(StandardCharsets.UTF_8);
                if (bytes.length == 0 || bytes.length > 262_144
                        || !sha256Hex(bytes).equals(properties.getProperty("sha256")))
                    throw new IOException("Archive catalog integrity");
                return new k_2(bytes, Long.parseLong(properties.getProperty("utc")), 9);
            } catch (RuntimeException error) {
                throw new IOException("Archive catalog metadata", error);
            }
        }
    }

    /**
     * Size checks and encoding happen outside the lock; only the pruning, space trimming and
     * atomic write run under catalogLock.
     */
    public void saveCatalog(byte[] bytes, long utc, CacheCondition isCurrent)
            throws IOException {
        // Same 256 KiB cap that readCatalog enforces, so a saved catalog can be read back.
        if (bytes.length > 262_144) throw new IOException("Archive catalog size");
        Properties properties = new Properties();
        properties.setProperty("bytes", new String(bytes, StandardCharsets.UTF_8));
        properties.setProperty("sha256", sha256Hex(bytes));
        properties.setProperty("utc", Long.toString(utc));
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        properties.store(encoded, "EarthMoon archive");
        byte[] metadataBytes = encoded.toByteArray();
        // Must stay within the 512 KiB limit loadProperties applies when the file is read back.
        if (metadataBytes.length > 524_288)
            throw new IOException("Archive catalog metadata size");
        synchronized (catalogLock) {
            CloudFetcher.checkNotCancelled(isCurrent);
            ensureDirectory();
            pruneStaleFiles();
            // Leaves room for the file about to be written: with 100,000 metadata bytes the
            // remaining files must fit in 33,454,432 bytes. A protected time of -1 matches no
            // entry, since entry names are positive 9 or 10 digit numbers.
            trimToBudget(33_554_432L - metadataBytes.length, -1);
            writeAtomically(new File(directory, "catalog.properties"),
                    metadataBytes, isCurrent);
        }
    }

    /**
     * Deletes every file FileKindFilter kind 2 matches, and each kind 3 file unless its name is
     * <base>-<sha256>.webp with the sha256 recorded in <base>.properties; an unreadable metadata
     * file counts as a mismatch, so its image is deleted.
     */
    public void pruneStaleFiles() throws IOException {
        File[] tritium = directory.listFiles(new FileKindFilter(2));
        if (tritium != null)
            for (File file : tritium) deleteFile(file);
        File[] plutonium = directory.listFiles(new FileKindFilter(3));
        if (plutonium != null)
            for (File file : plutonium) {
                String name = file.getName();
                // base is the text before the first '-', the same prefix readEntry uses for an
                // entry's metadata and image names.
                String base = name.substring(0, name.indexOf('-'));
                File metadata = resolveChild(base + ".properties");
                try {
                    if (metadata.exists() && name.equals(base + '-'
                            + loadProperties(metadata).getProperty("sha256") + ".webp"))
                        continue;
                } catch (IOException ignored) {
                }
                deleteFile(file);
            }
    }

    /**
     * Creates the directory with its parents when it is missing; an existing directory is left as
     * is.
     */
    public void ensureDirectory() throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs())
            throw new IOException("Archive cache unavailable");
    }

    /**
     * Rejects any name whose canonical parent is not the cache directory, such as
     * "../x.properties" or "a/b.webp".
     */
    public File resolveChild(String name) throws IOException {
        File child = new File(directory, name);
        if (!child.getCanonicalFile().getParentFile()
                .equals(directory.getCanonicalFile())) throw new IOException("Archive cache path");
        return child;
    }

    /**
     * Holding snapshotLock keeps this read from interleaving with saveSnapshot replacing the
     * manifest and image.
     */
    public CachedCatalog getSnapshot() throws IOException {
        synchronized (snapshotLock) {
            return readSnapshot();
        }
    }

    /**
     * Looks up the entry saved for time and returns null if its metadata file is absent.
     */
    public CachedCatalog readEntry(long time) throws IOException {
        synchronized (catalogLock) {
            File metadata = new File(directory, time + ".properties");
            if (!metadata.exists()) return null;
            Properties properties = loadProperties(metadata);
            try {
                String hash = properties.getProperty("sha256", "");
                // Validating the digest before it goes into a file name keeps separators and dots
                // out of the path.
                if (!hash.matches("[a-f0-9]{64}"))
                    throw new IOException("Archive field digest");
                byte[] bytes = readArchiveFile(resolveChild(time + "-" + hash + ".webp"),
                        4_194_304);
                CachedCatalog value = new CachedCatalog(properties.getProperty("etag", ""),
                        properties.getProperty("modified", ""), time, time
                        + 10_800L, bytes);
                // The value's hash must equal the recorded digest; otherwise the image is treated
                // as corrupt.
                if (!value.sha256.equals(hash)) throw new IOException("Archive field corrupt");
                // Touches the metadata's modification time on each successful read; the boolean
                // result is ignored, so a failed touch does not fail the read.
                metadata.setLastModified(System.currentTimeMillis());
                return value;
            } catch (RuntimeException error) {
                throw new IOException("Archive field metadata", error);
            }
        }
    }

    /**
     * Takes no lock; getSnapshot is the locked entry point. Returns null when no manifest exists.
     */
    public CachedCatalog readSnapshot() throws IOException {
        File metadata = new File(directory, "snapshot.properties");
        if (!metadata.isFile()) return null;
        Properties properties = new Properties();
        // The 8 KiB cap matches the limit writeSnapshotFiles enforces when writing the manifest.
        properties.load(new ByteArrayInputStream(readCloudFile(metadata, 8192)));
        // Only schema "1", the value writeSnapshotFiles stores, is accepted.
        if (!"1".equals(properties.getProperty("schema")))
            throw new IOException("Cloud cache schema");
        try {
            long utc = Long.parseLong(properties.getProperty("time"));
            long end = Long.parseLong(properties.getProperty("end"));
            String hash = properties.getProperty("sha256", "");
            if (!hash.matches("[a-f0-9]{64}")) throw new IOException("Cloud cache digest");
            File image = new File(directory, utc + "-" + hash + ".webp");
            // Same containment check as resolveChild, with cloud-cache messages.
            if (!image.getCanonicalFile().getParentFile()
                    .equals(directory.getCanonicalFile())) throw new IOException("Cloud cache path");
            CachedCatalog value = new CachedCatalog(readCloudFile(image, 8_388_608),
                    utc, end, properties.getProperty("etag", ""),
                    properties.getProperty("modified", ""),
                    Long.parseLong(properties.getProperty("checkedAtMillis", "0")));
            if (!hash.equals(value.sha256))
                throw new IOException("Cloud cache hash mismatch");
            return value;
        } catch (RuntimeException error) {
            throw new IOException("Cloud cache metadata", error);
        }
    }

    public void saveSnapshot(CachedCatalog value, CacheCondition isCurrent) throws IOException {
        synchronized (snapshotLock) {
            writeSnapshotFiles(value, isCurrent);
        }
    }

    /**
     * Writes to a temp file in the same directory, syncs it, then renames it onto target. A
     * cancellation seen after writing leaves target untouched. The finally removes the temp file,
     * which after a successful rename no longer exists.
     */
    public void writeAtomically(File target, byte[] bytes, BooleanSupplier isCurrent)
            throws IOException {
        ensureDirectory();
        CloudFetcher.checkNotCancelled(isCurrent);
        File temporary = File.createTempFile("archive-", ".tmp", directory);
        try {
            try (FileOutputStream output = new FileOutputStream(temporary)) {
                output.write(bytes);
                output.getFD().sync();
            }
            CloudFetcher.checkNotCancelled(isCurrent);
            if (!temporary.renameTo(target))
                throw new IOException("Archive atomic rename");
        } finally {
            deleteFile(temporary);
        }
    }

    /**
     * Writes the image first and the manifest second, so the manifest only ever names an image
     * already renamed into place; saveSnapshot calls this under snapshotLock.
     */
    public void writeSnapshotFiles(CachedCatalog value, CacheCondition isCurrent)
            throws IOException {
        long utc = value.startTime;
        CloudFetcher.checkNotCancelled(isCurrent);
        File directory = this.directory;
        if (!directory.isDirectory() && !directory.mkdirs())
            throw new IOException("Cloud cache unavailable");
        String hash = value.sha256;
        File image = new File(directory, utc + "-" + hash + ".webp");
        if (!image.getCanonicalFile().getParentFile().equals(directory.getCanonicalFile()))
            throw new IOException("Cloud cache path");
        Properties metadata = new Properties();
        metadata.setProperty("schema", "1");
        metadata.setProperty("time", Long.toString(utc));
        metadata.setProperty("end", Long.toString(value.endTime));
        metadata.setProperty("sha256", hash);
        metadata.setProperty("etag", value.etag);
        metadata.setProperty("modified", value.modified);
        metadata.setProperty("checkedAtMillis", Long.toString(System.currentTimeMillis()));
        ByteArrayOutputStream metadataBytes = new ByteArrayOutputStream();
        metadata.store(metadataBytes, "EarthMoon validated cloud snapshot");
        // Rejected here because readSnapshot refuses manifests over 8 KiB.
        if (metadataBytes.size() > 8192) throw new IOException("Cloud metadata limit");

        // Recorded so that a failed write deletes the image only if this call created it, since an
        // image of the same name may already be referenced by the current manifest.
        boolean imageExisted = image.exists();
        boolean committed = false;
        File temporaryImage = File.createTempFile("frame-", ".tmp", directory);
        File temporaryMetadata = File.createTempFile("manifest-", ".tmp", directory);
        try {
            writeFileSynced(temporaryImage, (byte[]) value.body);
            CloudFetcher.checkNotCancelled(isCurrent);
            if (!temporaryImage.renameTo(image))
                throw new IOException("Cloud image atomic rename");
            writeFileSynced(temporaryMetadata, metadataBytes.toByteArray());
            CloudFetcher.checkNotCancelled(isCurrent);
            if (!temporaryMetadata.renameTo(new File(directory, "snapshot.properties")))
                throw new IOException("Cloud manifest atomic rename");
            // Both renames have succeeded, so errors from here on no longer delete the new image
            // in the finally block.
            committed = true;
            // Drop images that the new manifest no longer references.
            File[] files = directory.listFiles(new FileKindFilter(4));
            if (files != null)
                for (File file : files)
                    if (!file.equals(image) && file.getCanonicalFile().getParentFile()
                            .equals(directory.getCanonicalFile())) file.delete();
        } finally {
            temporaryImage.delete();
            temporaryMetadata.delete();
            if (!committed && !imageExisted) image.delete();
        }
    }

    /**
     * Deletes whole entries, meaning the metadata plus every image WebpTimestampFilter matches for
     * its time, in ascending FileModifiedTime order until all files together take at most limit
     * bytes. Only names of 9 or 10 digits followed by .properties count as entries, and the entry
     * equal to protectedTime is skipped. Other files still count toward the total but are never
     * deleted here. With limit 100 and 150 bytes of files, of which only a 30-byte entry is
     * removable, the total ends at 120 and the method throws.
     */
    public void trimToBudget(long limit, long protectedTime) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) return;
        long total = 0;
        for (File file : files) total += file.length();
        Arrays.sort(files,
                Comparator.comparingLong(new FileModifiedTime()));
        for (File file : files) {
            if (total <= limit) break;
            if (!file.getName().matches("[1-9][0-9]{8,9}\\.properties")) continue;
            long time = Long.parseLong(file.getName()
                    .substring(0, file.getName().indexOf('.')));
            if (time == protectedTime) continue;
            File[] webp = directory.listFiles(new WebpTimestampFilter(time));
            if (webp != null)
                for (File image : webp) {
                    total -= image.length();
                    deleteFile(image);
                }
            total -= file.length();
            deleteFile(file);
        }
        if (total > limit) throw new IOException("Archive cache budget");
    }
}
