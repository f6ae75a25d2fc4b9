/*
 * Parses and validates one source's response body into an unmodifiable list of ElementSets,
 * keeping a private copy of the raw bytes and a hex digest of them. All three constructors end in
 * the full one, which checks source index, body size and clock first. It then reads rows one at a
 * time, polling the reader's cancellation check and the source's row limit before each. Each row
 * must pass id, ephemeris-type, metadata, finiteness and range checks, get a canonical JSON form
 * under the capacity limit, and carry an id not seen earlier in the same body. Any failure throws
 * ValidationException or CapacityException, so no partly parsed response is ever built.
 */
package app.bootstrap;

import com.google.android.gms.internal.ads.k3_2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import satellite.cache.CatalogStore;

public final class OmmResponse {
    public final int source;
    public final long epochSeconds;
    public final long epochMillis;
    public final byte[] rawBytes;
    public final String digest;
    public final String receiptTime;
    public final boolean strict;
    public final List elements;

    public OmmResponse(int source, long epochSeconds, byte[] rawBytes, CancellationCheck check) throws IOException {
        // Receipt time is whole seconds here, so epochMillis is always a multiple of 1000; e.g.
        // 1700 gives 1700000. No receipt text is kept and strict is false.
        this(source, epochSeconds, 1000 * epochSeconds, null, false, rawBytes, check);
    }

    public static long parseUtcMillis(String timestamp) throws ValidationException {
        // Only explicit UTC suffixes are accepted; "+00:00" is rewritten to "Z" before parsing, so
        // both forms parse the same way.
        if (!timestamp.endsWith("Z") && !timestamp.endsWith("+00:00")) {
            throw new ValidationException("RECEIPT_UTC");
        }
        if (timestamp.endsWith("+00:00")) {
            timestamp = timestamp.substring(0, timestamp.length() - 6) + "Z";
        }
        return k3_2.f(timestamp);
    }

    public OmmResponse(int source, String receiptTime, byte[] rawBytes, boolean strict, CancellationCheck check) throws IOException {
        // epochSeconds truncates the parsed millis, e.g. 1500 ms gives 1 s, while epochMillis
        // keeps full precision.
        this(source, parseUtcMillis(receiptTime) / 1000, parseUtcMillis(receiptTime), receiptTime, strict, rawBytes, check);
    }

    public OmmResponse(int source, long epochSeconds, long epochMillis, String receiptTime, boolean strict, byte[] rawBytes, CancellationCheck check) throws IOException {
        this.epochMillis = epochMillis;
        this.receiptTime = receiptTime;
        this.strict = strict;
        // The byte limit depends on the source, e.g. source 2 allows 16777216 bytes and source 1
        // allows 65536; an empty body is rejected as well.
        if (source < 0 || source >= 10 || rawBytes.length > Catalog.sourceCapacities[source] || rawBytes.length == 0) {
            throw new ValidationException("SOURCE_BOUND");
        }
        // Uses the same clock bound as Catalog.build, applied to the receipt seconds.
        Catalog.checkClock(epochSeconds);
        this.source = source;
        this.epochSeconds = epochSeconds;
        // Parsing and the digest both use this clone, so later changes to the caller's array
        // affect neither.
        this.rawBytes = (byte[]) rawBytes.clone();
        k3_2 reader = new k3_2(this.rawBytes, check);
        reader.g(91);
        ArrayList rows = new ArrayList();
        HashSet ids = new HashSet();
        if (!reader.v(93)) {
            while (true) {
                ((CancellationCheck) reader.e_3).run();
                // Checked before each row is read, so source 1 with a limit of 1 fails on its
                // second row, when rows.size() is already 1.
                if (rows.size() >= Catalog.rowCapacities[source]) {
                    throw new ValidationException("ROW_CAPACITY");
                }
                Serializable row = reader.x(1);
                if (!(row instanceof Map)) {
                    throw new ValidationException("OMM_ROW");
                }
                Map map = (Map) row;
                long noradId = k3_2.i("NORAD_CAT_ID", map);
                // Accepted ids are 1 to 999999999, which fits in an int, so the cast below loses
                // nothing.
                if (noradId <= 0 || noradId > 999999999) {
                    throw new ValidationException("NORAD_BOUND");
                }
                if (k3_2.i("EPHEMERIS_TYPE", map) != 0) {
                    throw new ValidationException("EPHEMERIS_TYPE");
                }
                String[] metadataKeys = {"CENTER_NAME", "REF_FRAME", "TIME_SYSTEM", "MEAN_ELEMENT_THEORY"};
                String[] metadataValues = {"EARTH", "TEME", "UTC", "SGP4"};
                for (int k = 0; k < 4; k++) {
                    // Metadata fields are optional, but when present each must equal its expected
                    // value exactly.
                    if (map.containsKey(metadataKeys[k]) && !metadataValues[k].equals(map.get(metadataKeys[k]))) {
                        throw new ValidationException("OMM_METADATA");
                    }
                }
                String[] elementKeys = {"MEAN_MOTION", "ECCENTRICITY", "INCLINATION", "RA_OF_ASC_NODE", "ARG_OF_PERICENTER", "MEAN_ANOMALY", "BSTAR", "MEAN_MOTION_DOT", "MEAN_MOTION_DDOT"};
                double[] values = new double[9];
                for (int k = 0; k < 9; k++) {
                    String key = elementKeys[k];
                    Object obj = map.get(key);
                    if (!(obj instanceof Number)) {
                        // The exception message is the field name, which tells the caller which
                        // element was missing, non-numeric or infinite.
                        throw new ValidationException(key);
                    }
                    double value = ((Number) obj).doubleValue();
                    if (!Double.isFinite(value)) {
                        throw new ValidationException(key);
                    }
                    values[k] = value;
                }
                double meanMotion = values[0];
                // Mean motion must be in (0, 30], eccentricity in [0, 1) and inclination in [0,
                // 180]; NaN can't reach here because finiteness was checked. Each failure falls
                // through to OMM_RANGE.
                if (!(meanMotion <= 0.0d) && !(meanMotion > 30.0d)) {
                    double eccentricity = values[1];
                    if (!(eccentricity < 0.0d) && !(eccentricity >= 1.0d)) {
                        double inclination = values[2];
                        if (!(inclination < 0.0d) && !(inclination > 180.0d)) {
                            // Indices 3 to 5 are the node, pericenter and anomaly angles, each
                            // required to be in [0, 360); BSTAR and the two motion derivatives
                            // only have to be finite.
                            for (int k = 3; k < 6; k++) {
                                double angle = values[k];
                                if (angle < 0.0d || angle >= 360.0d) {
                                    throw new ValidationException("OMM_ANGLE");
                                }
                            }
                            // Canonical form keeps only the validated fields in a fixed order.
                            LinkedHashMap canonical = new LinkedHashMap();
                            // LinkedHashMap insertion order fixes the key order handed to the
                            // serializer: id, ephemeris type, epoch, the nine elements, then
                            // whichever metadata keys are present.
                            canonical.put("NORAD_CAT_ID", map.get("NORAD_CAT_ID"));
                            canonical.put("EPHEMERIS_TYPE", map.get("EPHEMERIS_TYPE"));
                            canonical.put("EPOCH", map.get("EPOCH"));
                            for (int k = 0; k < 9; k++) {
                                String key = elementKeys[k];
                                canonical.put(key, map.get(key));
                            }
                            for (int k = 0; k < 4; k++) {
                                String key = metadataKeys[k];
                                if (map.containsKey(key)) {
                                    canonical.put(key, map.get(key));
                                }
                            }
                            String canonicalJson = k3_2.c(canonical);
                            // Enforces per row that the canonical JSON is non-empty and at most
                            // 768 chars, throwing CapacityException otherwise.
                            Catalog.addCapacity(0L, canonicalJson);
                            int id = (int) noradId;
                            ElementSet elementSet = new ElementSet(id, k3_2.f(k3_2.w("EPOCH", map, true)), values, k3_2.w("OBJECT_NAME", map, false), k3_2.w("OBJECT_ID", map, false), canonicalJson, k3_2.c(map), k3_2.w("EPOCH", map, true));
                            // The duplicate check runs after the element set is built, so a
                            // repeated id aborts the whole response rather than being skipped.
                            if (!ids.add(id)) {
                                throw new ValidationException("DUPLICATE_NORAD");
                            }
                            rows.add(elementSet);
                            if (!reader.v(44)) {
                                reader.g(93);
                                break;
                            }
                            continue;
                        }
                    }
                }
                throw new ValidationException("OMM_RANGE");
            }
        }
        reader.e();
        // The source 1 body must hold exactly one row, and that row must have NORAD id 20580.
        if (source == 1 && (rows.size() != 1 || ((ElementSet) rows.get(0)).noradId != 20580)) {
            throw new ValidationException("HUBBLE_IDENTITY");
        }
        this.elements = Collections.unmodifiableList(rows);
        this.digest = CatalogStore.sha256Hex(this.rawBytes);
    }
}
