/*
 * Coordinates the launch (app-open) ad through static fields that every method shares. tryLoad
 * checks consent, the no-ads purchase and the activity, then calls tryShow at once; if no ad
 * shows, it starts an AdMob load while AppOpenManager2 runs its own session for a fallback ad.
 * Loads and shows are numbered by loadAttempt and showAttempt so that callbacks from older
 * attempts can be told apart. tryShow shows an ad only when boundary is set, consumed is not, the
 * activity is the current focused RootActivity and no consent or billing flow is active. runOnMain
 * moves work onto the main thread.
 */
package app.ads;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.RootActivity;

import java.lang.ref.WeakReference;

import app.dispatch.TaskRunnable;

import analytics.AdAnalytics;

public abstract class AppOpenManager {
    public static int loadAttempt;
    /**
     * Raised once per show in tryShow, before that show's callbacks are built. AppOpenCallback
     * compares its own copy with this value to decide whether an impression or dismissal belongs
     * to the current show.
     */
    public static int showAttempt;
    public static boolean loading;
    public static long retryAfter;
    public static long cacheTimestamp;
    public static volatile boolean showing;
    /**
     * boundary must be true and consumed false for tryShow to show. Both starting a show and
     * onBoundaryReached clear boundary and set consumed.
     */
    public static boolean boundary;
    public static boolean impressionRecorded;
    public static boolean consumed;
    public static boolean pending;
    /**
     * AdMob ad held for a later show. isCacheValid drops it after consent is lost, after the
     * no-ads purchase, or after four hours.
     */
    public static LoadedAd cachedAd;
    public static boolean cacheReported;
    public static boolean sessionEnded;
    public static InitTimeoutTask loadTimeoutTask;
    public static ActivityCallbackTask deadlineTask;
    /**
     * tryLoad acts on a reserve only when reserveTime has grown past lastReserveTime, so each new
     * reserve value rearms the AppOpenManager2 session once.
     */
    public static long reserveTime;
    public static long lastReserveTime;
    /**
     * Run by cancelPendingLoad, which nulls this field before running it so that a nested call
     * cannot run it a second time.
     */
    public static TaskRunnable pendingLoadCallback;
    public static long deadline;
    public static long loadStartTime;
    public static Context appContext;
    /**
     * Caps logStage at 64 lines; nothing in this class lowers it.
     */
    public static int logCount;
    public static WeakReference activityRef;
    public static final Handler mainHandler;
    public static AdSession pendingLoader;

    static {
        // An empty reference makes canShow and tryShow turn down every activity until one is
        // stored.
        activityRef = new WeakReference(null);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Ends the launch window, so tryShow will not show until boundary is set again. A cached ad
     * not yet reported is logged once as deferred. While no ad is on screen, the pending load
     * callback runs now.
     */
    public static void onBoundaryReached() {
        if (cachedAd != null && !cacheReported) {
            cacheReported = true;
            AdAnalytics.logEvent("cache_deferred", 0, "admob", 0L);
        }
        boundary = false;
        consumed = true;
        if (showing) {
            return;
        }
        AppOpenManager.cancelPendingLoad();
    }

    public static void onAdDismissed(int n) {
        AppOpenManager.runOnMain(new DelayedTask(n, 5));
    }

    /**
     * Logs the event only when an ad was actually dropped; with no cache it just resets
     * cacheReported.
     */
    public static void invalidateCache(String event) {
        if (cachedAd != null) {
            AdAnalytics.logEvent(event, 0, "admob", 0L);
        }
        cachedAd = null;
        cacheReported = false;
    }

    /**
     * Can change state, because it may drop the cache. Example: an ad cached at 1,000 ms and
     * checked at 14,401,000 ms has an age of 14,400,000, equal to the limit, so cache_expired is
     * logged and false is returned.
     */
    public static boolean isCacheValid() {
        long age = SystemClock.elapsedRealtime() - cacheTimestamp;
        if (cachedAd != null) {
            // appContext stays null until tryLoad starts a load; until then only consent is
            // rechecked here.
            if (!ConsentFlow.isConsentObtained() || appContext != null && MyBillingManager.hasNoAds(appContext)) {
                AppOpenManager.invalidateCache("cache_invalidated");
            }
        }
        // A cached ad is dropped after four hours or when the clock went backwards
        if (cachedAd != null && (age < 0L || age >= 14400000L)) {
            AppOpenManager.invalidateCache("cache_expired");
        }
        return cachedAd != null;
    }

    public static boolean canShow(RootActivity rootActivity) {
        // True only while a launch is pending, the session has not ended, and no ad is on screen.
        // The given activity must also be both the stored one and the current live RootActivity.
        return pending && !sessionEnded && !showing && activityRef.get() == rootActivity && AppOpenManager.isEligibleActivity(rootActivity);
    }

    /**
     * Runs inline when already on the main thread, so callers cannot count on the work being
     * deferred.
     */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        mainHandler.post(runnable);
    }

    public static void tryLoad(Activity activity) {
        AppOpenManager.logStage(activity, "prepare", 0);
        // Losing consent or buying no-ads stops the load in flight. loadAttempt moves on so the
        // old attempt number no longer matches, the 4 s timeout is removed, and the pending
        // session is closed.
        if (!ConsentFlow.isConsentObtained() || MyBillingManager.hasNoAds(activity)) {
            loadAttempt++;
            loading = false;
            AppOpenManager.invalidateCache("cache_invalidated");
            InitTimeoutTask timeoutTask = loadTimeoutTask;
            if (timeoutTask != null) {
                mainHandler.removeCallbacks(timeoutTask);
            }
            AdSession session = pendingLoader;
            if (session != null) {
                session.close();
                pendingLoader = null;
            }
            return;
        }
        if (reserveTime > 0L && !ActivityChecker.isAllowed(activity)) {
            return;
        }
        if (!AppOpenManager.isEligibleActivity(activity) || !ConsentFlow.isConsentObtained() || MyBillingManager.hasNoAds(activity)) {
            return;
        }
        if (cachedAd != null && !AppOpenManager.isCacheValid()) {
            cachedAd = null;
        }
        // A show is tried before any load, so a cached or fallback ad can appear at once.
        AppOpenManager.tryShow(activity);
        long reserve = reserveTime;
        // With a reserve set, nothing more is done unless a launch is pending or the boundary is
        // open.
        if (reserve > 0L && !pending && !boundary) {
            return;
        }
        // While the AdMob load still runs for a pending launch, a newer reserve restarts only the
        // AppOpenManager2 session under the current loadAttempt. No second AdMob load starts.
        if (loading && pending && reserve > lastReserveTime) {
            lastReserveTime = reserve;
            AppOpenManager2.instance.begin(activity, loadAttempt, SystemClock.elapsedRealtime(), new ActivityCallbackTask(2));
            AppOpenManager.logStage(activity, "reserve_rearmed", 0);
        }
        // At most one AdMob load runs: none starts while an ad is cached, loading or on screen.
        if (cachedAd != null || loading || showing) {
            return;
        }
        AppOpenManager2 manager = AppOpenManager2.instance;
        if (manager.discardIfExpired(activity)) {
            return;
        }
        // During the retry backoff AdMob is not asked. A newer reserve for a pending launch still
        // gets a fresh attempt number and a load through AppOpenManager2 alone.
        if (SystemClock.elapsedRealtime() < retryAfter) {
            if (pending && reserveTime > lastReserveTime) {
                lastReserveTime = reserveTime;
                int attempt = loadAttempt + 1;
                loadAttempt = attempt;
                manager.begin(activity, attempt, SystemClock.elapsedRealtime(), new ActivityCallbackTask(3));
                manager.tryLoad(activity, attempt);
            }
            return;
        }
        // Stored so isCacheValid can check the no-ads purchase without an activity.
        appContext = activity.getApplicationContext();
        loading = true;
        int attempt = loadAttempt + 1;
        loadAttempt = attempt;
        lastReserveTime = reserveTime;
        loadStartTime = SystemClock.elapsedRealtime();
        manager.begin(activity, attempt, loadStartTime, new ActivityCallbackTask(4));
        // Queued tasks hold the activity weakly, so a pending load does not keep a closed activity
        // alive.
        WeakReference reference = new WeakReference<>(activity);
        loadTimeoutTask = new InitTimeoutTask(attempt, reference, 2);
        // The AdMob load (with the SDK init) gets 4 s, so the fallbacks still fit in the 8 s
        // session window that begin() opened above.
        mainHandler.postDelayed(loadTimeoutTask, 4000L);
        Context applicationContext = activity.getApplicationContext();
        AdAnalytics.logEvent("load_start", 0, "", 0L);
        DispatchRunnable loadResult = new DispatchRunnable(attempt, applicationContext, reference, 2);
        InitTimeoutTask firstTask = new InitTimeoutTask(attempt, reference, 0);
        InitTimeoutTask secondTask = new InitTimeoutTask(attempt, reference, 1);
        AdSession session = new AdSession(activity, loadResult, firstTask, secondTask);
        session.preloaded = true;
        // The session starts only if the activity is alive, ads are still allowed and no consent
        // or billing flow is active. Otherwise it is closed and its failure task is run at once
        // instead of waiting on the timeout.
        if (!activity.isFinishing() && !activity.isDestroyed() && !MyBillingManager.hasNoAds(activity) && ConsentFlow.isConsentObtained() && ActivityChecker.isAllowed(activity) && !ConsentFlow.flowActive && !MyBillingManager.is_action) {
            if (ActivityChecker.ready) {
                AdSession.start(session, true);
            } else {
                // Queue the session until the ads SDK has finished initializing
                ActivityChecker.pendingSessions.add(session);
                // The checking flag lets only one SDK init run at a time. checkId numbers that
                // init, a 30 s DelayedTask is posted for it, and a TaskRunner calls
                // MobileAds.initialize on the executor.
                if (!ActivityChecker.checking) {
                    ActivityChecker.checking = true;
                    int generation = ActivityChecker.checkId + 1;
                    ActivityChecker.checkId = generation;
                    DelayedTask initTimeout = ActivityChecker.checkTask = new DelayedTask(generation, 1);
                    ActivityChecker.handler.postDelayed(initTimeout, 30000L);
                    Context initContext = activity.getApplicationContext();
                    ActivityChecker.executor.execute(new TaskRunner(initContext, generation, 1));
                }
            }
        } else if (!session.closed) {
            InitTimeoutTask failure = session.failure;
            session.close();
            if (failure != null) {
                failure.run();
            }
        }
        // Stored even when the session was closed above, so the cancel branch in tryLoad can close
        // it.
        pendingLoader = session;
    }

    /**
     * The deadline is removed and the callback field cleared before the callback runs, so each
     * stored callback runs at most once.
     */
    public static void cancelPendingLoad() {
        ActivityCallbackTask activityCallbackTask = deadlineTask;
        if (activityCallbackTask != null) {
            mainHandler.removeCallbacks(activityCallbackTask);
        }
        deadlineTask = null;
        TaskRunnable taskRunnable = pendingLoadCallback;
        pendingLoadCallback = null;
        if (taskRunnable != null) {
            taskRunnable.run();
        }
    }

    public static void logSkip(String reason) {
        AdAnalytics.logEvent("skip", 0, reason, 0L);
    }

    public static void onActivityResumed(Activity activity) {
        AppOpenManager.runOnMain(new ActivityAction(activity, 2));
    }

    /**
     * Stops after 64 lines. Building the line calls isCacheValid, so logging alone can drop an
     * expired or no-longer-allowed cached ad.
     */
    public static void logStage(Activity activity, String stage, int n) {
        int n2 = logCount;
        if (n2 >= 64) {
            return;
        }
        logCount = n2 + 1;
        Log.i("AppOpenLocalQA", new StringBuilder("stage=").append(stage).append(" code=").append(n).append(" enabled=true valid=").append(AppOpenManager.isEligibleActivity(activity)).append(" consent=").append(ConsentFlow.isConsentObtained()).append(" paid=").append(activity != null && MyBillingManager.hasNoAds(activity)).append(" ready=").append(activity != null && ActivityChecker.isReady(activity)).append(" pending=").append(pending).append(" session=").append(sessionEnded).append(" boundary=").append(boundary).append(" consumed=").append(consumed).append(" loading=").append(loading).append(" cached=").append(AppOpenManager.isCacheValid()).append(" showing=").append(showing).append(" retry=").append(SystemClock.elapsedRealtime() < retryAfter).append(" consentBusy=").append(ConsentFlow.flowActive).append(" billingBusy=").append(MyBillingManager.is_action).toString());
    }

    public static void tryShow(Activity activity) {
        AppOpenManager.logStage(activity, "show_check", 0);
        // Past the deadline, with a launch still waiting and no ad on screen, the launch is given
        // up. onBoundaryReached already runs cancelPendingLoad here because showing is false, so
        // the second call finds both fields null.
        if (!showing && pendingLoadCallback != null && SystemClock.elapsedRealtime() >= deadline) {
            AppOpenManager.logSkip("deadline");
            AppOpenManager.onBoundaryReached();
            AppOpenManager.cancelPendingLoad();
            return;
        }
        // A failed gate returns without touching any state. The last test lets a show go ahead
        // with no valid cache if AppOpenManager2's discardIfExpired returns true for this
        // activity.
        if (!boundary || consumed || showing || activityRef.get() != activity || !AppOpenManager.isEligibleActivity(activity) || !activity.hasWindowFocus() || RootActivity.transitionInProgress || ConsentFlow.flowActive || MyBillingManager.is_action || !ActivityChecker.isReady(activity) || !AppOpenManager.isCacheValid() && !AppOpenManager2.instance.discardIfExpired(activity)) {
            return;
        }
        // The AdMob cache wins. The fallback ad is taken out of AppOpenManager2, and the manager
        // reset, only when no cached ad is left.
        LoadedAd appOpenAdHolder = AppOpenManager.isCacheValid() ? cachedAd : null;
        AppOpenManager2 appOpenManager2;
        AppOpenAd2 fallbackAd;
        if (appOpenAdHolder == null && (appOpenManager2 = AppOpenManager2.instance).discardIfExpired(activity)) {
            fallbackAd = appOpenManager2.ad;
            appOpenManager2.ad = null;
            appOpenManager2.reset();
        } else {
            fallbackAd = null;
        }
        if (appOpenAdHolder == null && fallbackAd == null) {
            return;
        }
        // State is switched before the show, so a nested tryShow or tryLoad returns early and the
        // deadline task cannot fire mid-show.
        consumed = true;
        boundary = false;
        showing = true;
        ActivityCallbackTask activityCallbackTask = deadlineTask;
        if (activityCallbackTask != null) {
            mainHandler.removeCallbacks(activityCallbackTask);
        }
        deadlineTask = null;
        if (appOpenAdHolder != null) {
            if (cacheReported) {
                AdAnalytics.logEvent("cache_reused", 0, "admob", 0L);
            }
            cachedAd = null;
            cacheReported = false;
        }
        // Cleared so AppOpenCallback's dismissal check sees only an impression from this show.
        impressionRecorded = false;
        String string2 = appOpenAdHolder != null ? "show_attempt" : "fallback_show_attempt";
        String string3 = appOpenAdHolder != null ? "admob" : "fallback";
        AdAnalytics.logEvent(string2, 0, string3, SystemClock.elapsedRealtime() - loadStartTime);
        // Raised after the analytics event and before the callbacks are built, so the callback
        // objects carry the new number.
        ++showAttempt;
        if (appOpenAdHolder == null) {
            AppOpenManager.logStage(activity, "fallback_show", 0);
            // A show that throws is wound down as a dismissal under the same attempt number.
            try {
                fallbackAd.show(activity, new DelayedTask(showAttempt, 4));
            }
            catch (RuntimeException runtimeException) {
                fallbackAd.close();
                AppOpenManager.onAdDismissed(showAttempt);
            }
            return;
        }
        AppOpenManager.logStage(activity, "show", 0);
        AppOpenCallback appOpenCallback = new AppOpenCallback(activity, showAttempt);
        appOpenAdHolder.ad.setFullScreenContentCallback(appOpenCallback);
        try {
            appOpenAdHolder.ad.show(activity);
        }
        catch (RuntimeException runtimeException) {
            AdAnalytics.logEvent("show_failed", -1, "admob", 0L);
            AppOpenManager.logStage(activity, "show_failed", -1);
            AppOpenManager.onAdDismissed(showAttempt);
            AdAnalytics.logFallback(-1, "app_open_show");
        }
    }

    /**
     * A launch ad is due for this activity: the launch armed the manager for it (canShow). Once
     * the attempt ends (shown, failed or timed out) pending is cleared, so the splash steps stop
     * asking for another one.
     */
    public static boolean isEnabled(Activity activity) {
        return activity instanceof RootActivity && canShow((RootActivity) activity);
    }

    /** Drops the pending launch deadline without running the load callback. */
    public static void clearTimeout() {
        ActivityCallbackTask task = deadlineTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        deadlineTask = null;
    }

    /**
     * True only for a live RootActivity that is the one RootActivity.current() returns.
     */
    public static boolean isEligibleActivity(Activity activity) {
        return activity instanceof RootActivity && activity == RootActivity.current() && !activity.isFinishing() && !activity.isDestroyed();
    }
}
