/*
 * Tests the pass alert pipeline under Robolectric, end to end. Switching alerts on or off
 * schedules or cancels jobs, and the refresh job downloads the station catalogue from a local
 * GpServer and stores a plan of passes. The notify job then posts one notification for a pass, and
 * that notification's intent opens RootActivity on the ISS. Each test starts with notification and
 * location permissions granted and an observer saved in Berlin. tearDown restores the default
 * zone, the server and its system property, which tests change. The last test checks the orbit
 * propagator against fixed positions.
 */
package orbital.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import app.RootActivity;
import app.util.AppHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import servers.GpServer;

/** ISS pass alerts: the refresh job plans passes, the notify job alerts, the alert opens the ISS. */
@RunWith(RobolectricTestRunner.class)
public class PassAlertsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);
    /**
     * Captured when the test is constructed, so tearDown can restore it after a test installs a
     * fixed-offset zone.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private GpServer server;

    @Before
    public void observerWithPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION);
        AppHelpers.saveObserverLocation(app, 52.52, 13.40);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        if (server != null) {
            server.close();
        }
        System.clearProperty(GpServer.PROPERTY);
    }

    /**
     * Each round advances the main looper by 250 ms and sleeps 50 ms of real time, so background
     * work such as the download can progress.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    @Test
    public void switchSchedulesAndCancelsTheRefreshJobs() {
        // Enabling alerts schedules jobs 47001 and 47011, and disabling removes both. With the
        // notification permission denied, enabling schedules nothing.
        AppHelpers.setAlertsEnabled(app, true);
        assertNotNull(jobs.getPendingJob(47001));
        assertNotNull(jobs.getPendingJob(47011));
        AppHelpers.setAlertsEnabled(app, false);
        assertNull(jobs.getPendingJob(47001));
        assertNull(jobs.getPendingJob(47011));
        // Without the notification permission alerts cannot be switched on.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppHelpers.setAlertsEnabled(app, true);
        assertNull(jobs.getPendingJob(47001));
    }

    @Test
    public void refreshJobDownloadsStationsAndPlansDaytimeIssPasses() throws Exception {
        // Local time 08:01 now, so the next 14 hours are all alert hours (08-21): at least one
        // group of ISS passes over Berlin falls inside.
        long now = System.currentTimeMillis();
        // Picks the zone offset that makes the local clock read 08:01; the +12 h inside floorMod
        // and the -12 h after it keep the offset in [-12 h, +12 h). At 10:00 UTC, now % day is 36
        // 000 000, so floorMod(28 860 000 - 36 000 000 + 43 200 000) = 36 060 000. The offset is
        // then -7 140 000 ms (-1 h 59 min), and local time is 08:01.
        int offset = (int) Math.floorMod(8 * 3_600_000L + 60_000L - now % 86_400_000L + 43_200_000L, 86_400_000L) - 43_200_000;
        TimeZone.setDefault(new SimpleTimeZone(offset, "Observer"));
        // Kept in the field so tearDown closes it even if an assertion fails.
        server = new GpServer().pointCatalogHere();
        AppHelpers.setAlertsEnabled(app, true);

        // Where the ISS passes depends on when the test runs, so one place may see no daytime pass
        // above 20 degrees within the window: the observer moves round its latitude until one does.
        JSONArray plan = new JSONArray();
        // Tries longitudes 0, 30, ... 330 with a fresh job each time and stops at the first
        // non-empty plan.
        for (int longitude = 0; longitude < 360 && plan.length() == 0; longitude += 30) {
            AppHelpers.saveObserverLocation(app, 52.52, longitude);
            PassRefreshJob job = Robolectric.setupService(PassRefreshJob.class);
            // JobParameters has no public constructor, so ReflectionHelpers builds one; true from
            // onStartJob means the work goes on in the background.
            assertTrue(job.onStartJob(ReflectionHelpers.callConstructor(JobParameters.class)));
            // The job clears repository when it is done; up to 240 rounds, about 72 s of real
            // time, are allowed.
            for (int i = 0; i < 240 && job.repository != null; i++) {
                idle(1);
            }
            assertNull("job finished", job.repository);
            assertTrue(server.queries.contains("GROUP=stations&FORMAT=JSON"));
            plan = new JSONArray(AppHelpers.getPrefs(app).getString("plan", "[]"));
        }
        // The plan is flat, four numbers per pass. After the rise come a time no earlier than rise
        // and a time after that. The fourth value must be 20 to 90, matching the 20 degree
        // minimum. Rises must ascend within a day, and each alert 15 minutes before its rise must
        // fall in hours 8 to 21 local time.
        assertTrue(plan.toString(), plan.length() >= 4 && plan.length() % 4 == 0);
        long previous = now;
        for (int i = 0; i < plan.length(); i += 4) {
            long rise = plan.getLong(i);
            assertTrue(rise > previous && rise < now + 86_400_000L);
            assertTrue(rise <= plan.getLong(i + 1) && plan.getLong(i + 1) < plan.getLong(i + 2));
            Calendar alert = Calendar.getInstance();
            alert.setTimeInMillis(rise - 15 * 60_000L);
            assertTrue(alert.get(Calendar.HOUR_OF_DAY) >= 8 && alert.get(Calendar.HOUR_OF_DAY) <= 21);
            assertTrue(plan.getLong(i + 3) >= 20 && plan.getLong(i + 3) <= 90);
            previous = rise;
        }
        assertTrue(AppHelpers.getPrefs(app).getLong("validUntil", 0L) > now);
        // The notify job is due 15 minutes before the first rise.
        JobInfo notify = jobs.getPendingJob(47002);
        assertNotNull(notify);
        // Expected latency is the first rise minus 900 000 ms (15 minutes) minus now, but at least
        // 1 s; the 2 minute tolerance covers time spent in the test.
        assertEquals(Math.max(1_000L, plan.getLong(0) - 900_000L - now), notify.getMinLatencyMillis(), 120_000L);
    }

    @Test
    public void notifyJobAlertsOnceAndTheAlertOpensTheIss() throws Exception {
        AppHelpers.setAlertsEnabled(app, true);
        long now = System.currentTimeMillis();
        // A hand-written plan with one pass rising in 10 minutes, so its 15-minute alert time has
        // already passed when the job runs.
        long rise = now + 10 * 60_000L;
        JSONArray plan = new JSONArray().put(rise).put(rise + 300_000L).put(rise + 600_000L).put(48L);
        AppHelpers.getPrefs(app).edit().putString("plan", plan.toString()).putLong("validUntil", now + 3_600_000L)
                .putLong("computedAt", now).commit();

        PassNotifyJob job = Robolectric.setupService(PassNotifyJob.class);
        job.onStartJob(null);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(47003);
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PassNotifyJob.ACTION_OPEN_ISS_PASS, open.getAction());
        assertEquals(rise, open.getLongExtra(PassNotifyJob.EXTRA_RISE, 0L));
        // The same pass is not alerted twice.
        manager.cancel(47003);
        job.onStartJob(null);
        assertNull(shadowOf(manager).getNotification(47003));

        // Tapping the alert (returning user) opens the app on the ISS.
        app.getSharedPreferences("earthmoon.settingsv1", 0).edit().putInt("key_count_runs", 1).commit();
        RootActivity activity = Robolectric.buildActivity(RootActivity.class, open).setup().windowFocusChanged(true).get();
        // Waits up to 40 rounds for pendingPassDestination to clear before checking that both the
        // panel and the globe focus 25544.
        for (int i = 0; i < 40 && activity.pendingPassDestination; i++) {
            idle(1);
        }
        assertEquals(25544, activity.orbitalPanel.selected);
        assertEquals(25544, activity.glView.focusedId);
    }

    /** The pass search rests on SGP4: Vallado's test vector (satellite 00005, sgp4-ver.tle). */
    @Test
    public void sgp4MatchesReferenceVector() {
        // Nine elements in the order PassPredictor.Sgp4.create takes them; the positions at 0.0
        // and 360.0 are compared per axis within 1e-3.
        double[] elements = {10.82419157, 0.1859667, 34.2682, 348.7242, 331.7664, 19.3264, 0.28098e-4, 0, 0};
        PassPredictor.Sgp4 orbit = PassPredictor.Sgp4.create(elements);
        double[] r0 = orbit.position(0.0);
        assertEquals(7022.46529266, r0[0], 1e-3);
        assertEquals(-1400.08296755, r0[1], 1e-3);
        assertEquals(0.03995155, r0[2], 1e-3);
        double[] r360 = orbit.position(360.0);
        assertEquals(-7154.03120202, r360[0], 1e-3);
        assertEquals(-3783.17682504, r360[1], 1e-3);
        assertEquals(-3536.19412294, r360[2], 1e-3);
    }
}
