package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.earthmoon.AssetStreamSource;
import app.flags.FlagSource;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import keys.KeyFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.GpServer;

/** Satellite catalog: GP/OMM download per group, validation, disk cache, bundled bootstrap zip. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    @Rule public final TemporaryFolder temp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private GpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        System.clearProperty(GpServer.PROPERTY);
    }

    /** What the feed (OrbitalFeed) and the pass job receive: catalogs, then one final state. */
    static final class Outcome implements ResultListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile Catalog catalog;
        volatile int status = -1;
        volatile String state;

        @Override
        public void onLoaded(Catalog loaded) {
            catalog = loaded;
        }

        @Override
        public void onError(int code, String finalState) {
            status = code;
            state = finalState;
            done.countDown();
        }
    }

    /** A repository as OrbitalFeed and PassRefreshJob create it, over the given cache directory. */
    private BootstrapRepository repository(File dir) {
        return new BootstrapRepository(dir, new KeyFactory(24), new FlagSource(1), new AssetStreamSource(app, 1));
    }

    private static Outcome fetch(BootstrapRepository repository, int mask, boolean save) throws Exception {
        Outcome outcome = new Outcome();
        try (BootstrapRepository r = repository) {
            r.submitFetch(mask, outcome, save);
            assertTrue("fetch finished", outcome.done.await(60, TimeUnit.SECONDS));
        }
        return outcome;
    }

    private static boolean has(Catalog catalog, int norad) {
        return Arrays.binarySearch(catalog.noradIds, norad) >= 0;
    }

    @Test
    public void downloadsEveryGroupCachesItAndReadsItBack() throws Exception {
        server = new GpServer().pointCatalogHere();
        File dir = temp.newFolder();
        Outcome first = fetch(repository(dir), 127, true);
        assertEquals("OK", first.state);
        assertEquals(200, first.status);
        assertEquals(10, server.queries.size());
        assertTrue(server.queries.contains("GROUP=stations&FORMAT=JSON"));
        assertTrue(has(first.catalog, 25544) && has(first.catalog, 20580) && has(first.catalog, 39634));
        // The ledger on disk records the success (state OK, reason NONE), so it reads back.
        RetryState ledger = new BootstrapRepository(dir, new KeyFactory(24), null, null).store.readLedger();
        assertEquals("OK", ledger.state);
        assertEquals("NONE", ledger.reason);

        // Next start (cache only, as the feed's route): same catalog from disk, no network; the
        // cached bodies' cooldowns are set in ms, so the clock check passes.
        Outcome cached = fetch(repository(dir), 127, false);
        assertEquals("CACHE_ONLY", cached.state);
        assertTrue(has(cached.catalog, 25544) && has(cached.catalog, 20580));
        assertEquals(10, server.queries.size());
    }

    @Test
    public void bundledZipSeedsTheCacheWithoutNetwork() throws Exception {
        File dir = temp.newFolder();
        BootstrapRepository repository = repository(dir);
        Outcome outcome = fetch(repository, 127, false);
        assertEquals("CACHE_ONLY", outcome.state);
        assertTrue(repository.bootstrapLoaded);
        assertEquals(1L, repository.revision);
        // Every bundled object is a record (its elements may be too old to be current).
        assertTrue(outcome.catalog.entriesById.keySet().containsAll(Arrays.asList(25544, 48274, 20580)));
        // Written through to the cache: a repository without the bundle reads the same records.
        Outcome reread = fetch(new BootstrapRepository(dir, new KeyFactory(24), new FlagSource(1), null), 127, false);
        assertEquals("CACHE_ONLY", reread.state);
        assertEquals(outcome.catalog.entriesById.keySet(), reread.catalog.entriesById.keySet());
    }

    @Test
    public void badRowAndServerErrorStopFetchingAndReportTheirReason() throws Exception {
        server = new GpServer().pointCatalogHere();
        server.serveBody("[{\"OBJECT_NAME\":\"ISS (ZARYA)\",\"NORAD_CAT_ID\":\"not a number\"}]");
        assertStops(200, "INVALID_RESPONSE");
        server.serveBody(null);
        server.failWith(503);
        assertStops(503, "HTTP_STOP");
    }

    /** One stations fetch fails as given; a later fetch (next app start) reports the stop's reason, offline. */
    private void assertStops(int status, String reason) throws Exception {
        File dir = temp.newFolder();
        int before = server.queries.size();
        BootstrapRepository repository = repository(dir);
        Outcome failed = fetch(repository, 1, true);
        assertEquals(reason, failed.state);
        assertEquals(status, failed.status);
        assertTrue(repository.cacheState.usable);
        RetryState ledger = repository.store.readLedger();
        assertEquals("STOP_REPAIR", ledger.state);
        assertEquals(reason, ledger.reason);
        Outcome later = fetch(repository(dir), 1, true);
        assertEquals(reason, later.state);
        assertEquals(status, later.status);
        assertEquals(before + 1, server.queries.size());
    }
}
