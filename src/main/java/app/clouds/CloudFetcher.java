/*
 * Downloads the cloud catalog JSON and cloud frame WebP textures by HTTP GET from one configurable
 * origin, and returns the ETag, Last-Modified, status and body as a MultiCallback. fetch first
 * checks the URL against origin() and the two allowed path shapes, then opens the connection and
 * schedules two tasks on the shared single-thread executor: a 30-second hard deadline and a 100 ms
 * poll that disconnects once the supplier turns false. cancel() disconnects whatever connection
 * fetch currently holds in the volatile field. The finally block stops both tasks, clears the
 * field and disconnects.
 */
package app.clouds;

import app.ads.MultiCallback;

import app.ads.NamedThreadFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

public final class CloudFetcher {
    public CloudFetcher(PurchaseCallbacks info) {
        this.appInfo = info;
    }
    /**
     * Static, so every instance shares it; the deadline, the cancellation poll and cancel()'s
     * disconnects all run here instead of on the caller's thread.
     */
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(5));

    /**
     * cancel reads this once into a local, so a concurrent clear in fetch's finally block cannot
     * null it between the check and the disconnect.
     */
    public volatile HttpURLConnection connection;

    /**
     * fetch calls this before connecting, around getResponseCode, once per read chunk and after
     * the last read, so a cancel is noticed between blocking steps; an interrupt and a false
     * supplier both surface as IOException.
     */
    public static void checkNotCancelled(BooleanSupplier service) throws IOException {
        if (Thread.currentThread().isInterrupted() || !service.getAsBoolean()) {
            throw new IOException("Cloud request cancelled");
        }
    }

    public final void cancel(){
        final HttpURLConnection activeConnection = this.connection;
        if (activeConnection != null) {
            // The disconnect is handed to the executor, so cancel returns without waiting on
            // network teardown.
            executor.execute(activeConnection::disconnect);
        }
    }
    /**
     * Returns the value only if it is non-null, at most 512 chars and printable ASCII (0x20 to
     * 0x7e); anything else, CR or LF included, becomes "", which fetch treats as no header.
     */
    public static String sanitizeHeader(String value) {
        if (value == null || value.length() > 512) return "";
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7e) return "";
        }
        return value;
    }
    public final PurchaseCallbacks appInfo;
    public static String textureUrl(long timestamp) {
        // The range is exactly the 9- and 10-digit numbers without a leading zero, the same set
        // that fetch's path pattern accepts.
        if (timestamp < 100_000_000L || timestamp > 9_999_999_999L) {
            throw new IllegalArgumentException("Cloud frame timestamp");
        }
        return Fetch.joinNumber(origin() + "/textures/clouds/", timestamp, ".webp");
    }
    /**
     * The cloud server origin. The system property earthmoon.clouds.origin (for example a local
     * test server, "http://localhost:8080") replaces the default.
     */
    public static String origin() {
        return System.getProperty("earthmoon.clouds.origin", "https://cdn.example");
    }
    public static String catalogUrl() {
        return origin() + "/textures/clouds.json";
    }
    public final MultiCallback fetch(String urlString, String etag, String lastModified, BooleanSupplier service, IntConsumer callback, int maxBytes) throws IOException {
        URL url = new URL(urlString);
        if (!origin().equals(url.getProtocol() + "://" + url.getAuthority())
                || url.getUserInfo() != null
                || url.getQuery() != null
                || url.getRef() != null
                || !"/textures/clouds.json".equals(url.getPath())
                && !url.getPath().matches("/textures/clouds/[1-9][0-9]{8,9}\\.webp")) {
            throw new IOException("Cloud origin/path rejected");
        }
        final boolean textRequest = url.getPath().endsWith(".json");
        // Limits the body to 256 KiB for the catalog and 8 MiB for a texture, or to maxBytes if
        // that is smaller; for example, maxBytes 1_000_000 on a texture gives 1_000_000.
        final int byteLimit = Math.min(maxBytes, textRequest ? 262_144 : 8 * 1024 * 1024);
        checkNotCancelled(service);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        this.connection = connection;
        final Future<?> timeout = executor.schedule(connection::disconnect, 30L, TimeUnit.SECONDS);
        final Future<?> cancelBridge = executor.scheduleWithFixedDelay(() -> {
            if (!service.getAsBoolean()) {
                connection.disconnect();
            }
        }, 100L, 100L, TimeUnit.MILLISECONDS);
        try {
            // Redirects are not followed, so the request cannot leave the checked origin; a 3xx
            // response takes the non-200 branch below.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            final PurchaseCallbacks info = this.appInfo;
            connection.setRequestProperty(
                    "User-Agent",
                    "EarthMoon Android/com.example.earthmoon.wp"
            );
            connection.setRequestProperty("X-App-Id", "EarthMoon [Android]");
            connection.setRequestProperty("X-App-Version", (String) info.payload);
            connection.setRequestProperty("X-Client-Kind", "app");
            // Only one conditional header is sent, with the ETag winning over Last-Modified; a
            // value that fails sanitizeHeader is dropped.
            if (!sanitizeHeader(etag).isEmpty())
                connection.setRequestProperty("If-None-Match", sanitizeHeader(etag));
            else if (!sanitizeHeader(lastModified).isEmpty())
                connection.setRequestProperty("If-Modified-Since", sanitizeHeader(lastModified));
            checkNotCancelled(service);
            final int httpResponseCode = connection.getResponseCode();
            checkNotCancelled(service);
            // The callback sees every status, 304 and error codes included, before they are
            // handled.
            if (callback != null) callback.accept(httpResponseCode);
            if (httpResponseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return new MultiCallback(
                        connection.getHeaderField("ETag"),
                        connection.getHeaderField("Last-Modified"),
                        httpResponseCode,
                        null
                );
            }
            if (httpResponseCode != HttpURLConnection.HTTP_OK) {
                String retryAfter = connection.getHeaderField("Retry-After");
                long retryMs;
                try {
                    // A Retry-After in seconds becomes milliseconds clamped to 1 to 30 minutes:
                    // "120" gives 120_000, "5" gives 60_000, "7200" gives 1_800_000. A missing or
                    // non-numeric header, or an overflow, throws a RuntimeException and falls
                    // through to the date form.
                    retryMs = Math.max(60_000L, Math.min(1_800_000L, Math.multiplyExact(Long.parseLong(retryAfter), 1000L)));
                } catch (RuntimeException ignored) {
                    try {
                        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                        dateFormat.setLenient(false);
                        // In HTTP-date form the delay runs until that moment, with the same clamp,
                        // so a past date gives 60 s; if parsing fails, the delay is 5 minutes.
                        retryMs = Math.max(60_000L, Math.min(1_800_000L, dateFormat.parse(retryAfter).getTime() - System.currentTimeMillis()));
                    } catch (Exception ignored2) {
                        retryMs = 300_000L;
                    }
                }
                throw new CloudHttpException(httpResponseCode, retryMs);
            }
            long contentLength = connection.getContentLengthLong();
            // An unknown length (-1) passes here; the read loop still enforces the limit.
            if (contentLength > byteLimit) throw new IOException("Cloud response too large");
            String contentType = connection.getContentType();
            // A missing Content-Type is accepted. One that is present must start with the expected
            // type in any letter case, so parameters such as "; charset=utf-8" are allowed.
            if (contentType != null && (textRequest ? !contentType.toLowerCase(Locale.US).startsWith("application/json") : !contentType.toLowerCase(Locale.US).startsWith("image/webp")))
                throw new IOException("Cloud response MIME");
            try (InputStream input = connection.getInputStream();
                 ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                byte[] data = new byte[8192];
                int bytesRead;
                while ((bytesRead = input.read(data)) != -1) {
                    checkNotCancelled(service);
                    // The check comes before the write, so the buffer never grows past byteLimit.
                    if (buffer.size() + bytesRead > byteLimit)
                        throw new IOException("Cloud response too large");
                    buffer.write(data, 0, bytesRead);
                }
                checkNotCancelled(service);
                return new MultiCallback(
                        connection.getHeaderField("ETag"),
                        connection.getHeaderField("Last-Modified"),
                        httpResponseCode,
                        buffer.toByteArray()
                );
            }
        } finally {
            timeout.cancel(false);
            cancelBridge.cancel(false);
            // The field is cleared only while it still points at this request, so a newer fetch on
            // the same instance keeps the handle that cancel() uses.
            if (this.connection == connection) this.connection = null;
            connection.disconnect();
        }
    }
}
