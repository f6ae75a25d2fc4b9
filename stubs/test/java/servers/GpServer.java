// Stand-in for the CelesTrak GP/OMM JSON service (small working replacement on localhost; rows come from a data file).
package servers;

import com.google.android.gms.internal.ads.k3_2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves gp.php?GROUP=g|CATNR=n|NAME=s&FORMAT=JSON as a JSON array of OMM rows. The data file (a
 * class-path resource) maps group names to rows; CATNR and NAME search every group. A group the
 * file lacks answers an empty array. Like the real service, rows are served with recent epochs:
 * every EPOCH is moved by the same amount so the newest row in the file is one hour old.
 * failWith(status) makes every answer that status; serveBody(text) makes every answer 200 with
 * that text (e.g. a bad row).
 */
public final class GpServer implements AutoCloseable {
    /** System property read by app.bootstrap.Catalog.sourceUrl. */
    public static final String PROPERTY = "earthmoon.gp.base";
    public static final String DEFAULT_DATA = "gp/gp-groups.json";

    private final HttpServer server;
    private final Map<String, List<Map>> groups = new LinkedHashMap<>();
    private long newestEpochMicros;
    private volatile int failStatus;
    private volatile String fixedBody;
    public final List<String> queries = Collections.synchronizedList(new ArrayList<>());

    public GpServer() throws IOException {
        this(DEFAULT_DATA);
    }

    public GpServer(String resource) throws IOException {
        byte[] data;
        try (InputStream in = GpServer.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("missing " + resource);
            }
            data = in.readAllBytes();
        }
        for (Object entry : k3_2.o(data).entrySet()) {
            Map.Entry group = (Map.Entry) entry;
            List<Map> rows = new ArrayList<>();
            for (Object row : (List) group.getValue()) {
                rows.add((Map) row);
                newestEpochMicros = Math.max(newestEpochMicros, k3_2.f((String) ((Map) row).get("EPOCH")));
            }
            groups.put((String) group.getKey(), rows);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/NORAD/elements/gp.php", this::handle);
        server.start();
    }

    /** The base URL the catalog appends its query to. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/NORAD/elements/gp.php?";
    }

    /** Points the catalog's source URLs at this server. */
    public GpServer pointCatalogHere() {
        System.setProperty(PROPERTY, baseUrl());
        return this;
    }

    public void failWith(int status) {
        failStatus = status;
    }

    public void serveBody(String body) {
        fixedBody = body;
    }

    @Override
    public void close() {
        if (baseUrl().equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        queries.add(query);
        int status = 200;
        String body;
        if (failStatus != 0) {
            status = failStatus;
            body = "Server error";
        } else if (fixedBody != null) {
            body = fixedBody;
        } else {
            Map<String, String> params = new LinkedHashMap<>();
            for (String part : (query == null ? "" : query).split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    params.put(part.substring(0, eq).toUpperCase(Locale.ROOT),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            List<Map> rows = select(params);
            // Any FORMAT other than JSON, including a missing one, gets 400 here, while the real
            // gp.php also serves formats such as TLE, XML and CSV.
            if (rows == null || !"JSON".equalsIgnoreCase(params.get("FORMAT"))) {
                status = 400;
                body = "Invalid query";
            } else {
                long shift = (System.currentTimeMillis() - 3_600_000L) * 1000L - newestEpochMicros;
                StringBuilder out = new StringBuilder("[");
                for (Map row : rows) {
                    Map served = new LinkedHashMap(row);
                    served.put("EPOCH", formatEpoch(k3_2.f((String) row.get("EPOCH")) + shift));
                    out.append(out.length() > 1 ? "," : "").append(k3_2.c(served));
                }
                body = out.append(']').toString();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String formatEpoch(long micros) {
        LocalDateTime time = LocalDateTime.ofEpochSecond(Math.floorDiv(micros, 1_000_000L),
                (int) Math.floorMod(micros, 1_000_000L) * 1000, ZoneOffset.UTC);
        return time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.ROOT));
    }

    private List<Map> select(Map<String, String> params) {
        if (params.containsKey("GROUP")) {
            return groups.getOrDefault(params.get("GROUP"), Collections.emptyList());
        }
        String catnr = params.get("CATNR");
        String name = params.get("NAME");
        // Only GROUP, CATNR and NAME are understood here, so a query by INTDES or SPECIAL, which
        // the real service accepts, falls through to null and a 400 answer.
        if (catnr == null && name == null) {
            return null;
        }
        Map<Object, Map> found = new LinkedHashMap<>();
        for (List<Map> rows : groups.values()) {
            for (Map row : rows) {
                boolean match = catnr != null
                        ? catnr.equals(String.valueOf(row.get("NORAD_CAT_ID")))
                        : String.valueOf(row.get("OBJECT_NAME")).toUpperCase(Locale.ROOT)
                                .contains(name.toUpperCase(Locale.ROOT));
                if (match) {
                    found.put(row.get("NORAD_CAT_ID"), row);
                }
            }
        }
        return new ArrayList<>(found.values());
    }
}
