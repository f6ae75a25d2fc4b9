/*
 * Coordinates one app-open ad session at a time. begin opens a session with a deadline, tryLoad
 * asks the Yandex loader for an ad, and fail falls back to the LevelPlay controller. Every request
 * carries the generation current when it was made; reset increments generation, so isValidFor
 * rejects answers from any earlier session. A successful load is stored in ad with loadedAt by
 * AppOpenTask kind 0, which then runs the pending callback, and discardIfExpired later drops a
 * stale ad. Timers are posted to mainHandler, and reset removes them.
 */
package app.ads;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.RootActivity;

import java.lang.ref.WeakReference;

public final class AppOpenManager2 {

    /**
     * Show and load timeouts are posted here and removed again by reset.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final AppOpenManager2 instance = new AppOpenManager2(
            new YandexAppOpenLoader(),
            new LevelPlayInterstitialController());

    public WeakReference<Activity> activityRef;
    public AppOpenAd2 ad;
    public final LevelPlayInterstitialController shower;
    public final YandexAppOpenLoader loader;

    /**
     * generation counts resets and serves as the session token; requestCode is the caller's code
     * from begin, which tryLoad must match.
     */
    public int generation, requestCode;
    /**
     * Both values use the SystemClock.elapsedRealtime clock: timeoutAt is the session deadline,
     * and loadedAt is when the current ad was stored.
     */
    public long timeoutAt, loadedAt;

    public Runnable pendingCallback;
    public DispatchRunnable loadTimeout;
    public TaskRunner showTimeout;
    /**
     * showing means a session is open, loading means a Yandex load started, and dismissed means
     * that load failed and the fallback was tried.
     */
    public boolean showing, loading, dismissed;

    public AppOpenManager2(YandexAppOpenLoader loader, LevelPlayInterstitialController shower) {
        this.activityRef = new WeakReference<>(null);
        this.loader = loader;
        this.shower = shower;
    }

    /**
     * Every condition must hold: a live, unfinished activity, consent obtained with no consent
     * flow running, no billing action, no root transition, no no-ads purchase, and ActivityChecker
     * approval.
     */
    public static boolean canShowAd(final Activity activity) {
        return (activity != null && !activity.isDestroyed() && !activity.isFinishing()
                && ConsentFlow.isConsentObtained() && !ConsentFlow.flowActive
                && !MyBillingManager.is_action
                && !RootActivity.transitionInProgress
                && !MyBillingManager.hasNoAds(activity) && ActivityChecker.isEligible(activity));
    }

    /**
     * Besides checking, this method ends the session through reset when the deadline has passed or
     * the activity is no longer eligible, so state may have changed after a false result.
     */
    public final boolean isValidFor(final Activity cFlag, int cSessionToken) {
        if (!showing || generation != cSessionToken || activityRef.get() != cFlag) {
            return false;
        }
        if (SystemClock.elapsedRealtime() >= timeoutAt || !canShowAd(cFlag)) {
            reset();
            return false;
        }
        return true;
    }

    public final void tryLoad(final Activity activity, int cSessionToken) {
        // Only one load runs per session: a second call while loading returns, and so does a
        // request code that differs from the one given to begin.
        if (requestCode != cSessionToken || loading || !isValidFor(activity, generation)) return;
        loading = true;
        final int cSessionToken2 = generation;
        // Without consent the whole session is abandoned rather than falling back.
        if (!loader.hasConsent(activity)) {
            reset();
            return;
        }
        // With 2500 ms left before the deadline the delay is 2500 ms; with 10000 ms left it is
        // 4000 ms; past the deadline it is 0.
        loadTimeout = new DispatchRunnable(this, activity, cSessionToken2, 0);
        // Load timeout: at most 4 s, never past the overall deadline.
        mainHandler.postDelayed(loadTimeout, Math.min(
                4000L,
                Math.max(0L, timeoutAt - SystemClock.elapsedRealtime())));
        try {
            loader.load(activity, new AdRequestConfig(this, new WeakReference<>(activity),
                    cSessionToken2, false));
        } catch (RuntimeException e) {
            // A synchronous throw from load is treated like a load failure and goes down the
            // fallback path.
            fail(activity, cSessionToken2);
        }
    }

    /**
     * Always starts with reset, so the previous session, its timers and its callback are dropped
     * first.
     */
    public final void begin(final Activity activityRef, final int requestCode,
                     final long timeoutAt, final Runnable completed) {
        reset();
        this.activityRef = new WeakReference<>(activityRef);
        this.requestCode = requestCode;
        // The deadline is the caller's time plus 8 s on the elapsedRealtime clock; passing
        // elapsedRealtime() gives eight seconds from now.
        this.timeoutAt = timeoutAt + 8000L;
        this.pendingCallback = completed;
        this.dismissed = false;
        this.loading = false;
        // If the activity cannot show or the deadline has already passed, no timer is posted and
        // isValidFor rejects every request for this session.
        this.showing = canShowAd(activityRef) && (SystemClock.elapsedRealtime() < this.timeoutAt);
        if (!this.showing) return;
        // The show timeout carries the generation set by the reset above and fires at the
        // deadline.
        final TaskRunner finalRunnable = this.showTimeout = new TaskRunner(this, this.generation, 0);
        mainHandler.postDelayed(finalRunnable,
                Math.max(0L, this.timeoutAt - SystemClock.elapsedRealtime()));
    }

    /**
     * Only the tracked activity ends the session; calls for any other activity are ignored.
     */
    public final void clearActivity(final Activity activity) {
        if (this.activityRef.get() != activity) return;
        reset();
        this.activityRef.clear();
    }

    /**
     * Incrementing generation invalidates every request token and timer built with the old value,
     * and both ad sources are cancelled. ad and loadedAt are left alone, so a stored ad survives.
     */
    public final void reset() {
        this.showing = false;
        this.generation++;
        this.pendingCallback = null;
        final TaskRunner showTimeoutRunnable = this.showTimeout;
        Handler mainHandler;
        if (showTimeoutRunnable != null) mainHandler = AppOpenManager2.mainHandler;
        else mainHandler = null;
        if (mainHandler != null) mainHandler.removeCallbacks(showTimeoutRunnable);
        final DispatchRunnable loadTimeout = this.loadTimeout;
        if (loadTimeout != null) AppOpenManager2.mainHandler.removeCallbacks(loadTimeout);
        this.loadTimeout = null;
        this.showTimeout = null;
        this.loader.cancelLoad();
        this.shower.reset();
    }

    /**
     * dismissed allows at most one fallback per session. The LevelPlay load also needs loading to
     * be set, so a failure before tryLoad started a load only cancels the Yandex load.
     */
    public final void fail(final Activity activity, int cSessionToken) {
        if (!isValidFor(activity, cSessionToken)) return;
        if (dismissed) return;
        if (!loader.hasConsent(activity)) reset();
        else {
            if (loadTimeout != null) mainHandler.removeCallbacks(loadTimeout);
            loadTimeout = null;
            dismissed = true;
            loader.cancelLoad();
            if (isValidFor(activity, cSessionToken) && (loading && dismissed)) {
                if (!shower.hasConsent(activity)) reset();
                else {
                    try {
                        // The fallback request keeps the same generation and is marked show true,
                        // so its answer is accepted by the same session.
                        shower.load(activity, new AdRequestConfig(this, new WeakReference<>(activity),
                                cSessionToken, true));
                    } catch (RuntimeException ignored) {
                        reset();
                    }
                }
            }
        }
    }

    /**
     * Closes and clears the stored ad if loadedAt lies in the future, is an hour or more old, or
     * the activity or ad can no longer show. Any RuntimeException during these checks also
     * discards it. Returns whether an ad is still held; for example, a ready ad loaded 59 minutes
     * ago gives true.
     */
    public final boolean discardIfExpired(Activity activity) {
        final long j = SystemClock.elapsedRealtime() - loadedAt;
        try {
            // A loaded ad is kept for at most one hour.
            if (ad != null && (j < 0L || j >= 3600000L
                    || !canShowAd(activity) || !ad.canShow(activity) || !ad.isReady())) {
                // The field is cleared before close, so if close throws, the catch finds ad null
                // and does not close it twice.
                final AppOpenAd2 ad = this.ad;
                this.ad = null;
                if (ad != null) ad.close();
            }
        } catch (RuntimeException e) {
            final AppOpenAd2 ad2 = this.ad;
            this.ad = null;
            if (ad2 != null) ad2.close();
        }
        return ad != null;
    }

}
