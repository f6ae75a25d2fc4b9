/*
 * Each FlagSource is told apart only by the int id fixed at construction, and the shared constants
 * use ids 7 to 29. getFlagValue switches on that id to choose which value to read, and returns it
 * boxed as a Boolean, Long, Integer or String. The same class also answers several callback
 * interfaces with fixed results. Its one substantial operation is download, which fetches a
 * Catalog entry over HTTP. It checks the RequestState as it goes and keeps the body within the
 * per-entry byte cap from Catalog.sourceCapacities.
 */
package app.flags;

import android.os.Looper;

import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g3;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.r3_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.gms.internal.measurement.y3_2;

import app.bootstrap.AdSession2;
import app.bootstrap.Catalog;
import app.bootstrap.CountingInputStream;
import app.bootstrap.RequestState;
import app.bootstrap.ValidationException;

import config.AppHandler;
import config.StringResolver;
import config.ValueSupplier;

import errors.Failure;
import errors.FailureHandler;

import satellite.cache.CatalogStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.zip.GZIPInputStream;

import ui.menu.ActivityAction;
import ui.menu.MenuState;

public final class FlagSource implements Component, AdSession2, ActivityAction, FailureHandler, StringResolver, ValueSupplier {
    /**
     * INSTANCE uses id 7, which has no case of its own in getFlagValue, so reading its value goes
     * to the default branch.
     */
    public static final FlagSource INSTANCE = new FlagSource(7);
    public static final FlagSource FIRST_TOGGLE = new FlagSource(8);
    public static final FlagSource SECOND_TOGGLE = new FlagSource(9);
    public static final FlagSource THIRD_TOGGLE = new FlagSource(10);
    public static final FlagSource FOURTH_TOGGLE = new FlagSource(11);
    public static final FlagSource FIFTH_TOGGLE = new FlagSource(12);
    public static final FlagSource AD_ID_CACHE_TIME = new FlagSource(13);
    public static final FlagSource CAMPAIGN_TRIGGER_PARAMS = new FlagSource(14);
    public static final FlagSource NO_DATA_MODE_CACHED_EVENTS = new FlagSource(15);
    public static final FlagSource FIRST_STRING_FLAG = new FlagSource(16);
    public static final FlagSource SECOND_STRING_FLAG = new FlagSource(17);
    public static final FlagSource THIRD_STRING_FLAG = new FlagSource(18);
    public static final FlagSource MAX_ERROR_EVENTS_PER_DAY = new FlagSource(19);
    public static final FlagSource MAX_PUBLIC_EVENTS_PER_DAY = new FlagSource(20);
    public static final FlagSource MAX_CONVERSIONS_PER_DAY = new FlagSource(21);
    public static final FlagSource MAX_REALTIME_EVENTS_PER_DAY = new FlagSource(22);
    public static final FlagSource MAX_STORED_EVENTS_PER_APP = new FlagSource(23);
    public static final FlagSource UPLOAD_URL = new FlagSource(24);
    public static final FlagSource GOOGLE_SIGNAL_URL = new FlagSource(25);
    public static final FlagSource SERVICE_UPLOAD_APPS_LIST = new FlagSource(26);
    public static final FlagSource BACKOFF_HTTP_CODES = new FlagSource(27);
    public static final FlagSource UPLOAD_RETRY_INTERVAL = new FlagSource(28);
    public static final FlagSource MONITORING_SAMPLE_PERIOD = new FlagSource(29);

    /**
     * Picks the switch branch in getFlagValue; the public constructor accepts any int, and any id
     * without a case reads the default value.
     */
    public final int id;

    public FlagSource(int id) {
        this.id = id;
    }

    public static final boolean isMainThread() {
        // myLooper returns null on a thread with no Looper, so such a thread compares unequal and
        // gets false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final void onChanged(MenuState menu, boolean flag) {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final byte[] download(int index, RequestState requestState) throws IOException {
        // RequestState is consulted before any connection is opened, and again after it has been
        // stored.
        requestState.checkDeadline();
        // The same index picks the URL here and the byte cap below, so both Catalog tables must
        // describe the same entry.
        HttpURLConnection connection = (HttpURLConnection) URI.create(Catalog.sourceUrl(index)).toURL().openConnection();
        // requestState holds the live connection only for the length of this call; the finally
        // block sets it back to null whether the call returns or throws.
        requestState.connection = connection;
        try {
            requestState.checkDeadline();
            // With redirects off, a 3xx reply reaches the status check and fails the 200 test
            // instead of fetching another URL.
            connection.setInstanceFollowRedirects(false);
            // Each blocking connect or read step is bounded separately, apart from any deadline
            // RequestState applies.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Accept", "application/json");
            // Asks for an unencoded body, but a gzip body is still accepted below.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("User-Agent", "EarthMoon-owner-QA/1.3.1");
            // getResponseCode sends the request and blocks until the status line arrives.
            int responseCode = connection.getResponseCode();
            // requestState sees every status code, including the ones that are rejected on the
            // next line.
            requestState.handleStatusCode(responseCode);
            // Only 200 passes; 204, 206 or 304 all end in HTTP_STOP.
            if (responseCode != 200) {
                throw new IOException("HTTP_STOP");
            }
            // The length is -1 when no length header is sent, so that case passes this check and
            // the cap is enforced while reading. Example: with a cap of 65536 and a declared
            // length of 70000, WIRE_CAPACITY is thrown before any body is read.
            long contentLengthLong = connection.getContentLengthLong();
            int[] capacities = Catalog.sourceCapacities;
            if (contentLengthLong > capacities[index]) {
                throw new ValidationException("WIRE_CAPACITY");
            }
            // The counting wrapper sits on the raw network stream, so the cap applies to bytes as
            // received, before any gzip decoding.
            InputStream inputStream = new CountingInputStream(connection.getInputStream(), capacities[index], requestState);
            String headerField = connection.getHeaderField("Content-Encoding");
            // A missing header or identity leaves the stream as it is, and gzip is decoded. Any
            // other value closes the stream and throws CONTENT_ENCODING.
            if (headerField != null && !headerField.equalsIgnoreCase("identity")) {
                if (!headerField.equalsIgnoreCase("gzip")) {
                    inputStream.close();
                    throw new ValidationException("CONTENT_ENCODING");
                }
                // Decompressed output can exceed the wire size, so the read below applies the same
                // cap again to decoded bytes.
                inputStream = new GZIPInputStream(inputStream);
            }
            // The returned array comes from readBounded, limited to the entry's capacity and given
            // a callback built from requestState.
            return CatalogStore.readBounded(inputStream, capacities[index], new com.revenuecat.purchases.ui.revenuecatui.activity.a_2(requestState, 20));
        } finally {
            connection.disconnect();
            requestState.connection = null;
        }
    }

    @Override
    public final Object invokeUnchecked(Failure failure) {
        // The type argument makes the Failure count as unchecked, so it is thrown as it is,
        // without wrapping. The method never returns normally, which is why no value follows the
        // throw.
        throw FlagSource.<RuntimeException>sneakyThrow(failure);
    }

    @Override
    public final boolean canHandle(MenuState menu) {
        // Every menu is declined.
        return false;
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final String resolveString(String key, String value) {
        // Every key resolves to null.
        return null;
    }

    // Reads the flag value that belongs to this instance's id.
    @Override
    public final Object getFlagValue() {
        switch (this.id) {
            // Ids 8 to 12 each read one Boolean and return it boxed; a null from get() would throw
            // NullPointerException on unboxing.
            case 8: {
                n3_2 flags = (n3_2) m3_2.d.c.c;
                boolean enabled = (Boolean) p3_2.a.get();
                return enabled;
            }
            case 9: {
                n3_2 flags = (n3_2) m3_2.d.c.c;
                boolean enabled = (Boolean) p3_2.b.get();
                return enabled;
            }
            case 10: {
                r3_2 flags = (r3_2) q3_2.d.c.c;
                boolean enabled = (Boolean) s3_2.a.get();
                return enabled;
            }
            case 11: {
                x3_2 flags = (x3_2) w3_2.d.c.c;
                boolean enabled = (Boolean) y3_2.a.get();
                return enabled;
            }
            case 12: {
                g4_2 flags = (g4_2) f4_2.d.c.c;
                boolean enabled = (Boolean) h4_2.a.get();
                return enabled;
            }
            // Ids 13 to 15 and 19 to 29 each pass a number, a key string and a default to i3_2.a,
            // then call get() on the result.
            case 13: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (Long) i3_2.a.f(1, 3600000L, "measurement.app_uninstalled_additional_ad_id_cache_time").get();
            }
            case 14: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (String) i3_2.a.h(4, "measurement.gbraid_campaign.campaign_params_triggering_info_update", "gclid,gbraid,gad_campaignid").get();
            }
            case 15: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (String) i3_2.a.h(14, "measurement.edpb.events_cached_in_no_data_mode", "_f,_v,_cmp").get();
            }
            case 16: {
                // Ids 16, 17 and 18 return the String from v3_2.a, v3_2.b and v3_2.c, in that
                // order.
                List entries = AppHandler.entries;
                u3_2 flags = (u3_2) t3_2.d.c.c;
                return (String) v3_2.a.get();
            }
            case 17: {
                List entries = AppHandler.entries;
                u3_2 flags = (u3_2) t3_2.d.c.c;
                return (String) v3_2.b.get();
            }
            case 18: {
                List entries = AppHandler.entries;
                u3_2 flags = (u3_2) t3_2.d.c.c;
                return (String) v3_2.c.get();
            }
            case 19: {
                List entries = AppHandler.entries;
                g3.d.get();
                // Ids 19 to 23 narrow the Long to int by a plain cast, so a value past
                // Integer.MAX_VALUE wraps; for example 2147483648L becomes -2147483648.
                return (int) ((Long) i3_2.a.f(69, 1000L, "measurement.upload.max_error_events_per_day").get()).longValue();
            }
            case 20: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (int) ((Long) i3_2.a.f(72, 50000L, "measurement.upload.max_public_events_per_day").get()).longValue();
            }
            case 21: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (int) ((Long) i3_2.a.f(68, 10000L, "measurement.upload.max_conversions_per_day").get()).longValue();
            }
            case 22: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (int) ((Long) i3_2.a.f(74, 10L, "measurement.upload.max_realtime_events_per_day").get()).longValue();
            }
            case 23: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (int) ((Long) i3_2.a.f(20, 100000L, "measurement.store.max_stored_events_per_app").get()).longValue();
            }
            case 24: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (String) i3_2.a.h(78, "measurement.upload.url", "https://app-measurement.com/a").get();
            }
            case 25: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (String) i3_2.a.h(16, "measurement.sgtm.google_signal.url", "https://app-measurement.com/s/d").get();
            }
            case 26: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (String) i3_2.a.h(44, "measurement.sgtm.service_upload_apps_list", "").get();
            }
            case 27: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (String) i3_2.a.h(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get();
            }
            case 28: {
                List entries = AppHandler.entries;
                g3.d.get();
                // Unlike ids 19 to 23, this Long is returned without narrowing.
                return (Long) i3_2.a.f(51, 600000L, "measurement.sgtm.upload.retry_interval").get();
            }
            // Handles id 29 and any other id without a case, including INSTANCE's 7.
            default: {
                List entries = AppHandler.entries;
                g3.d.get();
                return (Long) i3_2.a.f(29, 86400000L, "measurement.monitoring.sample_period_millis").get();
            }
        }
    }

    // Rethrows the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
