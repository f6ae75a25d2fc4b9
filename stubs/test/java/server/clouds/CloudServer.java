// Stand-in for the cloud texture server (clouds.json and <time>.webp frames), on localhost for tests.
package server.clouds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serves GET /textures/clouds.json and /textures/clouds/<time>.webp from a folder. A missing
 * clouds.json is answered with the last 24 whole hours; a missing frame with a generated
 * 1024x512 lossless WebP. Answers If-None-Match / If-Modified-Since with 304, and can be told to
 * answer the next requests with an error status (with Retry-After) or a bad body.
 * Point the app at it with System.setProperty("earthmoon.clouds.origin", server.origin()).
 */
public final class CloudServer implements AutoCloseable {
    public final File folder;
    public final HttpServer http;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Whole seconds, so a generated body's Last-Modified survives the second-resolution HTTP date
     * and matches If-Modified-Since exactly.
     */
    private final long startedMillis = System.currentTimeMillis() / 1000L * 1000L;
    private int failCount, failStatus, badCount;
    private String failRetryAfter;

    public CloudServer(File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Scheme, host and port, e.g. "http://127.0.0.1:40123". */
    public String origin() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** The next count requests get this status, with Retry-After when retryAfter is not null. */
    public synchronized void failNext(int count, int status, String retryAfter) {
        failCount = count; failStatus = status; failRetryAfter = retryAfter;
    }

    /** The next count requests get 200 with a body that is neither JSON nor WebP. */
    public synchronized void badBodyNext(int count) {
        badCount = count;
    }

    public int count(String pathPart) {
        synchronized (requests) {
            int n = 0;
            for (String r : requests) if (r.contains(pathPart)) n++;
            return n;
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** Hourly times of the last 24 hours, oldest first; the newest is the current hour. */
    public static long[] hourlyTimes(long nowSeconds) {
        long[] times = new long[24];
        long hour = nowSeconds / 3600L * 3600L;
        for (int k = 0; k < 24; k++) times[k] = hour - (23 - k) * 3600L;
        return times;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String inm = exchange.getRequestHeaders().getFirst("If-None-Match");
        String ims = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        requests.add(exchange.getRequestMethod() + " " + path
                + (inm != null ? " If-None-Match=" + inm : "") + (ims != null ? " If-Modified-Since=" + ims : ""));
        try {
            int status; String retryAfter; boolean bad;
            synchronized (this) {
                // A failing request uses up a fail slot but no bad-body slot. failNext(1, 503,
                // null) plus badBodyNext(1) gives 503, then the bad body, then normal bodies.
                status = failCount > 0 ? failStatus : 0; retryAfter = failRetryAfter;
                if (failCount > 0) failCount--;
                bad = status == 0 && badCount > 0;
                if (bad) badCount--;
            }
            if (status != 0) {
                if (retryAfter != null) exchange.getResponseHeaders().set("Retry-After", retryAfter);
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            boolean json = path.equals("/textures/clouds.json");
            // A frame name must be 9 or 10 digits and not start with 0. Other paths and non-GET
            // methods get 404, but only after the failure check.
            boolean frame = path.matches("/textures/clouds/[1-9][0-9]{8,9}\\.webp");
            if (!"GET".equals(exchange.getRequestMethod()) || !json && !frame) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            File file = new File(folder, name);
            byte[] body;
            long modified;
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                modified = file.lastModified() / 1000L * 1000L;
            } else if (json) {
                StringBuilder out = new StringBuilder("[");
                for (long t : hourlyTimes(System.currentTimeMillis() / 1000L)) out.append(out.length() > 1 ? "," : "").append(t);
                body = out.append(']').toString().getBytes(StandardCharsets.US_ASCII);
                modified = startedMillis;
            } else {
                body = webp(1024, 512, 0xFF808080);
                modified = startedMillis;
            }
            if (bad) body = "<html>not a cloud</html>".getBytes(StandardCharsets.US_ASCII);
            String etag = '"' + sha256(body).substring(0, 16) + '"';
            String lastModified = httpDate(modified);
            exchange.getResponseHeaders().set("ETag", etag);
            exchange.getResponseHeaders().set("Last-Modified", lastModified);
            // When If-None-Match is present, If-Modified-Since is ignored, as HTTP prescribes.
            // Both tests are exact string matches.
            boolean notModified = inm != null ? inm.equals(etag) : ims != null && ims.equals(lastModified);
            if (notModified) {
                exchange.sendResponseHeaders(304, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", json ? "application/json" : "image/webp");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static String httpDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(millis);
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) out.append(String.format("%02x", b & 255));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A lossless WebP (VP8L) of one colour (0xAARRGGBB): five one-symbol prefix codes, so the
     * pixels take no bits at all.
     */
    public static byte[] webp(int width, int height, int argb) {
        long bits = 0; int n = 0;
        ByteArrayOutputStream vp8l = new ByteArrayOutputStream();
        vp8l.write(0x2f);
        int[][] fields = {{width - 1, 14}, {height - 1, 14}, {1, 1}, {0, 3}, {0, 1}, {0, 1}, {0, 1},
                {1, 1}, {0, 1}, {1, 1}, {argb >>> 8 & 255, 8},
                {1, 1}, {0, 1}, {1, 1}, {argb >>> 16 & 255, 8},
                {1, 1}, {0, 1}, {1, 1}, {argb & 255, 8},
                {1, 1}, {0, 1}, {1, 1}, {argb >>> 24 & 255, 8},
                {1, 1}, {0, 1}, {0, 1}, {0, 1}};
        for (int[] f : fields) {
            bits |= (long) f[0] << n; n += f[1];
            while (n >= 8) { vp8l.write((int) (bits & 255)); bits >>>= 8; n -= 8; }
        }
        if (n > 0) vp8l.write((int) bits);
        byte[] data = vp8l.toByteArray();
        // RIFF chunks are padded to even length. The RIFF size counts the WEBP tag (4), the chunk
        // header (8) and the padded payload.
        int padded = data.length + (data.length & 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(out, 4 + 8 + padded);
        out.writeBytes("WEBPVP8L".getBytes(StandardCharsets.US_ASCII));
        le32(out, data.length);
        out.writeBytes(data);
        if ((data.length & 1) != 0) out.write(0);
        return out.toByteArray();
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        out.write(v); out.write(v >>> 8); out.write(v >>> 16); out.write(v >>> 24);
    }
}
