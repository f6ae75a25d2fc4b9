/*
 * Static helpers for cloud catalogue timestamps and purchase checks. parseCatalog turns a JSON
 * array body into a sorted, duplicate-free long array. That output meets the positive, strictly
 * increasing input that findWindow requires, and findWindow then picks the entry in force at a
 * given time and bounds its window. skipWhitespace serves the parser, and verifySignature checks a
 * Purchase against an embedded RSA public key. No mutable state is shared.
 */
package app.clouds;

import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.g1_2;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.TreeSet;

public abstract class BillingUtils {

    /**
     * Four delays rising from 2000 to 120000, each larger than the one before.
     */
    public static final long[] backoffDelays =
            {2000L, 10000L, 30000L, 120000L};

    /**
     * Returns the window of the last timestamp not after now, or null when the input is invalid or
     * now falls outside that window. Example: with timestamps {1000, 5000, 20000} and now 6000,
     * start is 5000 and finish is min(15800, 20000) = 15800. With now 16000 the same window is
     * built but null is returned, because now is past finish.
     */
    public static g1_2 findWindow(
            long[] timestamps, long now) {

        // Empty arrays and arrays over 512 entries are rejected, which matches the parser's
        // 512-value cap.
        if (timestamps.length == 0
                || timestamps.length > 512) {

            return null;
        }

        int current = -1;

        for (int i = 0; i < timestamps.length; i++) {

            long timestamp = timestamps[i];

            // A zero, negative, equal or descending entry voids the whole input rather than being
            // skipped.
            if (timestamp <= 0L
                    || i > 0
                    && timestamp <= timestamps[i - 1]) {

                return null;
            }

            // Entries ascend, so the last match is the latest start at or before now.
            if (timestamp <= now) {

                current = i;
            }
        }

        // now precedes every timestamp, so no window has started.
        if (current < 0) {

            return null;
        }

        long start = timestamps[current];

        // A window lasts at most 3*60*60 = 10800, in the same units as the timestamps.
        long finish =
                start
                        + 3L * 60L * 60L;

        int next = current + 1;

        // The next entry, if any, cuts the window short, so consecutive windows never overlap.
        if (next < timestamps.length) {

            finish =
                    Math.min(
                            finish,
                            timestamps[next]);
        }

        g1_2 window =
                new g1_2(
                        start,
                        finish);

        // start is at most now by construction, so the deciding test is now < finish.
        return
                now >= start
                        && now < finish
                        ? window
                        : null;
    }

    /**
     * Accepts only a top-level JSON array of one or more unsigned integers of 9 or 10 digits with
     * no leading zero. Anything else, including an empty array, throws IllegalArgumentException.
     * Values come back ascending with duplicates removed.
     */
    public static long[] parseCatalog(byte[] body) {

        // Null bodies, empty bodies and bodies over 262144 bytes are refused before decoding.
        if (body == null
                || body.length == 0
                || body.length > 256 * 1024) {

            throw new java.lang.IllegalArgumentException(
                    "Cloud catalog size");
        }

        String json =
                new String(
                        body,
                        StandardCharsets.UTF_8);

        int position =
                skipWhitespace(0, json);

        if (position == json.length()
                || json.charAt(position++) != '[') {

            throw new java.lang.IllegalArgumentException(
                    "Cloud catalog array");
        }

        TreeSet<Long> values =
                new TreeSet<>();

        int count = 0;

        while (true) {

            position =
                    skipWhitespace(position, json);

            int start = position;

            // Signs, decimal points and exponents stop the scan, so such values fail the
            // digit-count test below.
            while (position < json.length()
                    && json.charAt(position) >= '0'
                    && json.charAt(position) <= '9') {

                ++position;
            }

            int digits = position - start;

            // The digit count is tested first, so charAt(start) always reads a digit. count
            // tallies raw entries, duplicates included, up to 512. A 10-digit value always fits in
            // a long.
            if (digits < 9
                    || digits > 10
                    || json.charAt(start) == '0'
                    || ++count > 512) {

                throw new java.lang.IllegalArgumentException(
                        "Cloud catalog timestamp");
            }

            // The TreeSet sorts the values and drops duplicates, giving the strictly increasing
            // order that findWindow needs.
            values.add(
                    Long.parseLong(
                            json.substring(
                                    start,
                                    position)));

            position =
                    skipWhitespace(position, json);

            if (position == json.length()) {

                throw new java.lang.IllegalArgumentException(
                        "Cloud catalog truncated");
            }

            char marker =
                    json.charAt(position++);

            if (marker == ']') {

                break;
            }

            if (marker != ',') {

                throw new java.lang.IllegalArgumentException(
                        "Cloud catalog separator");
            }
        }

        position =
                skipWhitespace(position, json);

        // Only whitespace may follow the closing bracket.
        if (position != json.length()) {

            throw new java.lang.IllegalArgumentException(
                    "Cloud catalog trailing data");
        }

        long[] result =
                new long[values.size()];

        int index = 0;

        for (long value : values) {

            result[index++] = value;
        }

        return result;
    }

    /**
     * Returns the first index at or after position that is not one of the four JSON whitespace
     * characters, or the string length if there is none.
     */
    public static int skipWhitespace(
            int position,
            String value) {

        while (position < value.length()) {

            switch (value.charAt(position)) {

                case ' ':
                case '\t':
                case '\r':
                case '\n':
                    ++position;
                    break;

                default:
                    return position;
            }
        }

        return position;
    }

    /**
     * Returns true only when an SHA1withRSA check of the UTF-8 bytes of a, against the
     * Base64-decoded b, passes under the embedded public key. An empty b gives false. Any
     * exception from decoding, key creation or verification also ends in false.
     */
    public static boolean verifySignature(
            Purchase purchase) {

        try {

            if (purchase.b.isEmpty()) {
                return false;
            }

            Signature signature =
                    Signature.getInstance(
                            "SHA1withRSA");

            KeyFactory factory =
                    KeyFactory.getInstance(
                            "RSA");

            // X509EncodedKeySpec expects a Base64-decoded X.509 SubjectPublicKeyInfo encoding.
            PublicKey key =
                    factory.generatePublic(
                            new X509EncodedKeySpec(
                                    Base64.decode(
                                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmMbR6u1VJfwG2S47UotUli1BdH+TFD6gzjVwCZeQHTG/lv4fqYcBintEzqzRO0hDdis8vfm/3W583F0UoMJGlPJb5j3XujPqFh/VDczlyb7zYfebw2Zn70XdJ63g0S6HMv1+S4ZuUGGdJ6KLZnMkDwhFh6FIFF7YzuYvWNl5vVIeDRjJuxiNt3JJCnmgFlH8luRfWCAOknJbK8SwqFDJFv7gtGWkH6QcBDNG1OnIn8cr66CcaD+Xq91eEFBQyXjetGgPkAH/dtbs3N91MArBvahWgkfuo0sB7g3j3MM9/g1d6djeFFkX6OeLH182BsZyl0SuSqhzah+GU07XGcc2GQIDAQAB",
                                            Base64.DEFAULT)));

            signature.initVerify(key);

            signature.update(
                    purchase
                            .a
                            .getBytes(
                                    StandardCharsets.UTF_8));

            return
                    signature.verify(
                            Base64.decode(
                                    purchase.b,
                                    Base64.DEFAULT));

        } catch (Exception exception) {

            return false;
        }
    }
}
