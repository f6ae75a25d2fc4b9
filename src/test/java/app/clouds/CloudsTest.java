/*
 * Runs the cloud pipeline against a local CloudServer. It covers the renderer's CatalogLoader,
 * CloudCache for the current frame, WallpaperCache for archive frames, CloudFetcher's URL checks
 * and the GLRenderer's cloud motion. setUp points the earthmoon.clouds.origin system property at
 * the server before any loader is built, and tearDown clears it and closes the server. Work runs
 * on background threads, so await() polls while idling the main looper, and the motion test moves
 * the looper clock by the wall time that has passed. The server's counters and request log show
 * what went over the network, including conditional requests and errors that carry a delay.
 */
package app.clouds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.earthmoon.CatalogEntry;
import app.earthmoon.CatalogLoader;
import app.earthmoon.GLRenderer;

import com.google.android.gms.internal.ads.pa_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import opengl.FrameSequencer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.clouds.CloudServer;

/** Clouds: catalog and current frame for the renderer, archive frames, disk cache, retry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudsTest {
    @Rule public final TemporaryFolder temp = new TemporaryFolder();
    private CloudServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer(temp.newFolder());
        // Set before any cache, loader or renderer is built in a test.
        System.setProperty("earthmoon.clouds.origin", server.origin());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("earthmoon.clouds.origin");
        server.close();
    }

    /**
     * Polls every 20 ms for up to 30 s of wall time, idling the main looper each round so that
     * posted results land. A condition still false at the deadline fails with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
    }

    /**
     * Under the cache's monitor, sets active and raises generation by one. generation += 1L yields
     * the raised value, so refresh runs for the new generation.
     */
    private static CloudCache started(Context context) throws Exception {
        CloudCache cache = new CloudCache(context, null, true);
        synchronized (cache) {
            cache.active = true;
            cache.refresh(cache.generation += 1L);
        }
        return cache;
    }

    @Test
    public void rendererLoaderFetchesDecodesAndHandsOverTheFrameAndArchive() throws Exception {
        CatalogLoader loader = new CatalogLoader(context, true);
        loader.setRunning(true);
        // Waits until the loader has a current request whose CloudFrame carries decoded data.
        await(() -> loader.currentRequest != null && ((CloudFrame) loader.currentRequest.e).data != null);
        CloudFrame frame = (CloudFrame) loader.currentRequest.e;
        assertEquals(1024, frame.startX);
        assertEquals(512, frame.endX);
        assertEquals((byte) 0x80, frame.data[0]);
        // isActiveAt takes seconds, hence the millisecond clock is divided by 1000.
        assertTrue(frame.isActiveAt(System.currentTimeMillis() / 1000L));
        // Archive frames for cloud motion: four neighbouring frames land in the archive cache.
        File archive = new File(context.getCacheDir(), "earthmoon-cloud-archive-v1");
        // At least four webp files must appear. listFiles gives null while the directory does not
        // yet exist, and the check allows for that.
        await(() -> { File[] f = archive.listFiles((d, n) -> n.endsWith(".webp")); return f != null && f.length >= 4; });
        assertTrue(new File(archive, "catalog.properties").isFile());
        // Cloud motion takes the archive frames: the sequencer's plan holds two of them.
        await(() -> loader.engine.primaryPlan != null);
        CatalogEntry motion = (CatalogEntry) loader.engine.primaryPlan.e;
        assertEquals(1024, motion.width);
        // 1024 × 512 = 524,288 bytes of motion data for an entry 1024 wide.
        assertEquals(1024 * 512, motion.data.length);
        loader.setRunning(false);
    }

    @Test
    public void secondFetchAnswersFromCacheThen304() throws Exception {
        CloudCache first = started(context);
        await(() -> first.currentTexture != null);
        // The frame requests made by the first cache; the second cache must add none, answering
        // from disk instead.
        int frames = server.count("/textures/clouds/");
        CloudCache second = started(context);
        await(() -> second.currentTexture != null);
        assertEquals(frames, server.count("/textures/clouds/"));
        // An old check time forces revalidation: the frame request is conditional and gets 304.
        File snapshot = new File(new File(context.getCacheDir(), "earthmoon-clouds-v1"), "snapshot.properties");
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(snapshot)) { p.load(in); }
        // checkedAtMillis becomes 1 ms after the epoch, and the file is rewritten in place with
        // Properties.store.
        p.setProperty("checkedAtMillis", "1");
        try (FileOutputStream out = new FileOutputStream(snapshot)) { p.store(out, null); }
        CloudCache third = new CloudCache(context, null, true);
        third.active = true;
        // loadCatalog is called directly on this thread with the current generation, so its result
        // is ready for the asserts without await.
        third.loadCatalog(third.generation);
        assertNotNull(third.currentTexture);
        assertEquals(frames + 1, server.count("/textures/clouds/"));
        // The last recorded request carries If-None-Match, so the one extra frame request was the
        // conditional one.
        assertTrue(server.requests.toString(), server.requests.get(server.requests.size() - 1).contains("If-None-Match"));
        first.close();
        second.close();
        third.close();
    }

    @Test
    public void serverErrorAndBadBodyTakeTheRetryPath() throws Exception {
        // One 503 with a server delay of 120 s moves the next refresh to 120,000 ms, within 2,000
        // ms of tolerance for elapsed time.
        server.failNext(1, 503, "120");
        CloudCache cache = new CloudCache(context, null, true);
        cache.active = true;
        cache.loadCatalog(cache.generation);
        assertEquals(120_000L, cache.refreshTask.getDelay(TimeUnit.MILLISECONDS), 2_000L);
        // A bad body carries no server delay, and the next refresh lands at 300,000 ms, which is
        // five minutes.
        server.badBodyNext(1);
        cache.loadCatalog(cache.generation);
        assertEquals(300_000L, cache.refreshTask.getDelay(TimeUnit.MILLISECONDS), 2_000L);
        cache.close();
        // The archive side takes the server's delay too.
        server.failNext(1, 503, "90");
        // WallpaperCache.start works in the background, so the retry future is awaited before its
        // 90 s delay is checked as 90,000 ms.
        WallpaperCache archive = new WallpaperCache(context, null, true);
        archive.start();
        await(() -> archive.retryFuture != null);
        assertEquals(90_000L, archive.retryFuture.getDelay(TimeUnit.MILLISECONDS), 2_000L);
        archive.close();
    }

    @Test
    public void fetchOnlyGoesToTheCloudOriginsOwnPaths() {
        CloudFetcher fetcher = new CloudFetcher(null);
        String origin = server.origin();
        // Each URL differs from the accepted form in one way: another host, https, a user part, a
        // query, a fragment, another file, or a frame path under the clouds folder. Every one must
        // be refused with the same message.
        for (String url : new String[] {
                "http://cdn.example.org/textures/clouds.json",
                origin.replace("http://", "https://") + "/textures/clouds.json",
                origin.replace("http://", "http://user@") + "/textures/clouds.json",
                origin + "/textures/clouds.json?x=1",
                origin + "/textures/clouds.json#x",
                origin + "/textures/other.json",
                origin + "/textures/clouds/0170000000.webp"}) {
            IOException e = assertThrows(url, IOException.class, () -> fetcher.fetch(url, null, null, () -> true, null, 1 << 20));
            assertEquals("Cloud origin/path rejected", e.getMessage());
        }
        // No request reached the server, so rejection happens before any connection is made.
        assertEquals(0, server.requests.size());
    }

    @Test
    public void cloudMotionWalksOnLoadingEachNextPlanOnce() throws Exception {
        // The current time rounded down to the whole hour, in seconds; for example, 7,250,000 ms
        // gives 2 hours, so 7,200 s.
        long hour = System.currentTimeMillis() / 3_600_000L * 3600L;
        StringBuilder json = new StringBuilder("[");
        // Six hourly timestamps, oldest first, from hour − 5·3600 up to hour, written as the
        // server's clouds.json.
        for (int k = 5; k >= 0; k--) json.append(hour - k * 3600L).append(k > 0 ? "," : "]");
        Files.write(new File(server.folder, "clouds.json").toPath(), json.toString().getBytes());
        // The renderer whose loader fetches (the in-app view's) draws wallpaper frames on this thread;
        // the clock moves on as far as the wall clock, which the renderer checks it against.
        GLRenderer renderer = new GLRenderer(context, 0, true);
        renderer.initRenderer(true);
        renderer.setWindowSize(480, 800, true);
        renderer.setVisible(true);
        renderer.setInteractive(true);
        FrameSequencer sequencer = renderer.cloudLoader.engine;
        List<Object> built = new ArrayList<>();
        List<Integer> shown = new ArrayList<>();
        long wall = System.currentTimeMillis(), end = wall + 30_000L;
        while (shown.size() < 4) {
            assertTrue("timed out at " + shown, wall < end);
            renderer.requestFrame(true);
            Thread.sleep(20L);
            long now = System.currentTimeMillis();
            // Moves the looper clock forward by exactly the wall time spent, so the two clocks
            // stay together as the renderer expects.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - wall));
            wall = now;
            // Each index is built once while it is on screen or next: plans appear as 0, 1, 2, ...
            for (pa_2 plan : new pa_2[] {sequencer.primaryPlan, sequencer.secondaryPlan}) {
                // A plan not seen before must have an index equal to the number of plans built
                // before it. So indices appear once each, in the order 0, 1, 2 and so on.
                if (plan != null && !built.contains(plan.e)) {
                    built.add(plan.e);
                    assertEquals("plan built once", built.size() - 1, ((CatalogEntry) plan.e).index);
                }
            }
            CatalogEntry playing = renderer.cloudScheduler.playbackPlan;
            // Records the playback index only when it differs from the last one recorded. The loop
            // ends after four distinct steps, which must be 0 to 3.
            if (playing != null && (shown.isEmpty() || shown.get(shown.size() - 1) != playing.index)) shown.add(playing.index);
        }
        assertEquals(Arrays.asList(0, 1, 2, 3), shown);
        renderer.setVisible(false);
    }
}
