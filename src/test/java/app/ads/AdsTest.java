/*
 * Launches the root activity from the launcher as a returning user and follows the app-open ad
 * flow through what it records: analytics events and stages read from the AppOpenLocalQA log tag.
 * Per-test flags make the app-open ad, a fallback network's ad or the consent form succeed.
 * ShadowGLSurfaceView.holdFrames keeps the first scene frame back until the launch ad has had its
 * turn. setUp resets the static state that AppOpenManager and ConsentFlow keep between tests, and
 * tearDown clears every flag so one test's fill cannot carry into the next.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;

import analytics.AdAnalytics;
import app.MainScreen;
import app.RootActivity;
import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import java.time.Duration;
import opengl.shadows.ShadowGLSurfaceView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Consent, then the app-open ad over the splash at launch and on return, with its fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
    private ActivityController<RootActivity> root;
    private boolean splashAtCreate;

    @Before
    public void setUp() {
        // Cleared so that count() sees only the events of the current test.
        analytics.events.clear();
        AppOpenManager.logCount = 0;
        // Left over by an earlier test: its load callbacks died with its looper, and its
        // elapsedRealtime-based retry window outlives Robolectric's clock reset.
        AppOpenManager.loading = false;
        AppOpenManager.showing = false;
        AppOpenManager.cachedAd = null;
        AppOpenManager.retryAfter = 0L;
        // A cold process: no consent answer yet.
        ConsentFlow.consentForm = null;
        ConsentFlow.consentRequested = false;
        ConsentFlow.flowActive = false;
    }

    @After
    public void tearDown() {
        MainScreen.close(root);
        AppOpenAd.fillForTests = false;
        AppOpenAdLoader.fillForTests = false;
        LevelPlayInterstitialAd.fillForTests = false;
        UserMessagingPlatform.formRequiredForTests = false;
        ShadowGLSurfaceView.holdFrames = false;
    }


    /** A returning user taps the launcher icon. */
    private RootActivity launch() throws InterruptedException {
        // A stored run count of 1 marks an earlier run, so this launch counts as a returning
        // user's.
        app.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE).edit().putInt("key_count_runs", 1).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, RootActivity.class);
        root = Robolectric.buildActivity(RootActivity.class, launcher).create();
        View splash = root.get().findViewById(R.id.splash);
        // Read right after create, before the later lifecycle steps get a chance to remove or hide
        // the splash.
        splashAtCreate = splash != null && splash.getVisibility() == View.VISIBLE;
        root.start().postCreate(null).resume().visible().windowFocusChanged(true);
        return root.get();
    }

    /** The user leaves the app and comes back to it. */
    private void leaveAndReturn() {
        root.pause().stop();
        // Five minutes pass on the main looper's clock while the activity is stopped, so timed
        // work due in that span runs before the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        root.restart().resume().windowFocusChanged(true);
    }

    private static boolean splashGone(RootActivity activity) {
        View splash = activity.findViewById(R.id.splash);
        // A removed splash and a GONE splash both count as gone, while INVISIBLE does not.
        return splash == null || splash.getVisibility() == View.GONE;
    }

    private int count(String event) {
        return Collections.frequency(analytics.events, event);
    }

    private static List<String> stages() {
        List<String> out = new ArrayList<>();
        // Each message must start with stage= and have a space after the stage name; for
        // "stage=show rest" the stage is show. A message with no space would throw here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenLocalQA")) {
            out.add(item.msg.substring("stage=".length(), item.msg.indexOf(' ')));
        }
        return out;
    }

    @Test
    public void appOpenAdShowsOverSplashAtLaunchAndOnReturn() throws Exception {
        AppOpenAd.fillForTests = true;
        // The first drawn frame ends the launch window; on a device the scene's first frame comes
        // after the ad has loaded here, so frames wait until the launch ad has had its turn.
        ShadowGLSurfaceView.holdFrames = true;
        // elapsedRealtime follows the looper-driven clock, so the 8000 ms check below measures the
        // idled time.
        long start = SystemClock.elapsedRealtime();
        RootActivity activity = launch();
        assertTrue("splash covers the launch", splashAtCreate);
        MainScreen.idle(12);
        // Frames are released only once the ad path has run, and one render is then requested to
        // draw the first frame.
        ShadowGLSurfaceView.holdFrames = false;
        activity.glView.requestRender();
        MainScreen.idle(4);
        // The message carries the stages and events so a failure shows the whole path; exactly one
        // show attempt is expected.
        assertEquals(stages() + " " + analytics.events, 1, count("app_open_show_attempt"));
        assertTrue(stages().contains("show"));
        assertTrue("shown inside the 8 s launch window", SystemClock.elapsedRealtime() - start < 8000);
        // showing is false again, so the ad is no longer up when the splash is checked.
        assertFalse(AppOpenManager.showing);
        assertTrue("the splash goes after the ad", splashGone(activity));

        leaveAndReturn();
        MainScreen.idle(12);
        // The return adds one more show attempt, for a total of 2.
        assertEquals(2, count("app_open_show_attempt"));
        assertTrue(splashGone(activity));
    }

    @Test
    public void failedFirstNetworkFallsBackInOrder() throws Exception {
        // Only LevelPlayInterstitialAd fills, so the app-open load fails and the flow has to work
        // through the later networks.
        LevelPlayInterstitialAd.fillForTests = true;
        ShadowGLSurfaceView.holdFrames = true;
        RootActivity activity = launch();
        MainScreen.idle(12);
        MainScreen.idle(12);
        ShadowGLSurfaceView.holdFrames = false;
        activity.glView.requestRender();
        MainScreen.idle(4);
        List<String> stages = stages();
        // indexOf gives -1 for a missing stage, so any missing step breaks the chain below. The
        // chain requires load_failed, then yandex_load, then levelplay_load, then fallback_show.
        int admobFailed = stages.indexOf("load_failed");
        int yandex = stages.indexOf("yandex_load");
        int levelPlay = stages.indexOf("levelplay_load");
        int shown = stages.indexOf("fallback_show");
        assertTrue(stages.toString(), admobFailed >= 0 && admobFailed < yandex && yandex < levelPlay && levelPlay < shown);
        assertEquals(1, count("app_open_fallback_show_attempt"));
        // The fallback path counts under its own event, so the app-open show event stays at zero.
        assertEquals(0, count("app_open_show_attempt"));
        assertTrue(splashGone(activity));

        // On return the same fallbacks run and the later network's ad shows.
        leaveAndReturn();
        MainScreen.idle(12);
        assertEquals(stages().toString(), 2, count("app_open_fallback_show_attempt"));
        assertTrue(splashGone(activity));
    }

    @Test
    public void noFillAnywhereStillRemovesSplash() throws Exception {
        // No fill flag is set, so no network fills, and three idle rounds let every network fail
        // in turn.
        RootActivity activity = launch();
        MainScreen.idle(12);
        MainScreen.idle(12);
        MainScreen.idle(12);
        assertEquals(0, count("app_open_show_attempt") + count("app_open_fallback_show_attempt"));
        assertTrue(splashGone(activity));

        // On return the splash goes as soon as no network fills.
        leaveAndReturn();
        // Only four idle passes are given on return, fewer than the launch used, so the splash
        // must go without waiting out the launch rounds.
        MainScreen.idle(4);
        assertTrue(stages().toString(), splashGone(activity));
    }

    @Test
    public void consentFormResultReachesAnalytics() throws Exception {
        // The consent form is required, so the launch goes through the consent flow and its answer
        // is read back below.
        UserMessagingPlatform.formRequiredForTests = true;
        launch();
        MainScreen.idle(12);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("IABTCF_gdprApplies", 0));
        assertTrue(ConsentFlow.isConsentObtained());
        assertTrue(AdAnalytics.consentGranted);
        // Granted consent sets analytics storage to GRANTED while ad personalization stays DENIED,
        // and collection ends up enabled.
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED,
                AdAnalytics.analytics.consent.get(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE));
        assertEquals(FirebaseAnalytics.ConsentStatus.DENIED,
                AdAnalytics.analytics.consent.get(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION));
        assertTrue(AdAnalytics.analytics.collectionEnabled);
    }
}
