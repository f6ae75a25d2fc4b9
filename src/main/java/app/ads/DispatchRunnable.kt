/*
 * DispatchRunnable routes many different posted callbacks through one Runnable: kind picks the
 * branch, and target and payload are cast to whatever that branch expects. In many branches, tag
 * is a generation or attempt number captured at post time, and the branch does nothing once the
 * live counter has moved on, so stale posts are dropped. Branches 2 to 5 share the static
 * AppOpenManager state: the loading flag, cachedAd, the load timeout task and loadAttempt. Branch
 * 2 starts a load, and the callback it builds carries the same tag, so the failure and success
 * branches (3 and 4) can check it against loadAttempt.
 */
package app.ads

import analytics.AdAnalytics
import ada.Addons.MyBillingManager
import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.ScrollView
import app.common.PostedTask
import app.ui.MissionPanel
import app.ui.ScreenCapturer
import app.ui.VisibilityTask
import app.util.RefreshJobState
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ironsource.id_2
import com.ironsource.z_2
import g.l_2
import j.f_2
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import k.a_2
import orbital.alerts.PassRefreshJob
import yads.r13
import yads.u13

/**
 * Runnable shared by several posted callbacks; [kind] selects which one runs,
 * [target], [tag] and [payload] carry its arguments.
 */
class DispatchRunnable(
    val target: Any?,
    val tag: Int,
    val payload: Any?,
    val kind: Int
) : Runnable {

    /**
     * Both secondary constructors only reorder the same four values into the primary one, so
     * callers can put tag first or third.
     */
    constructor(tag: Int, target: Any?, payload: Any?, kind: Int) : this(target, tag, payload, kind)

    constructor(target: Any?, payload: Any?, tag: Int, kind: Int) : this(target, tag, payload, kind)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // A kind whose target or payload has the wrong type throws ClassCastException on the cast;
        // an unknown kind does nothing.
        when (kind) {
            0 -> {
                (target as AppOpenManager2).fail(
                    payload as Activity,
                    tag,
                )
            }
            1 -> {
                val controller = target as LevelPlayInterstitialController
                val request = payload as AdRequestConfig
                // The request runs only if no newer generation has started since it was posted;
                // after a bump, for example from 3 to 4, a post tagged 3 is dropped.
                if (tag == controller.generation) {
                    request.runOnMain()
                }
            }
            2 -> {
                val appContext = target as Context
                val activityRef = payload as WeakReference<Activity?>
                // A post from an older load attempt is ignored, so only the latest attempt can
                // start a request.
                if (tag == AppOpenManager.loadAttempt) {
                    // A load starts only with consent and without the no-ads purchase.
                    if (ConsentFlow.isConsentObtained() && !MyBillingManager.hasNoAds(appContext)) {
                        AppOpenManager.logStage(activityRef.get(), "load", 0)
                        val request = AdRequest.Builder().build()
                        val handler = AdLoadCallback(tag, appContext, activityRef)
                        AppOpenAd.load(
                            appContext,
                            "ca-app-pub-0000000000000000/0000000000",
                            request,
                            AppOpenLoadCallback(handler)
                        )
                    } else {
                        // When ads are not allowed, clearing loading and cancelling the timeout
                        // leaves no attempt marked as in flight, so a later attempt is not
                        // blocked.
                        AppOpenManager.loading = false
                        AppOpenManager.mainHandler.removeCallbacks(AppOpenManager.loadTimeoutTask)
                    }
                }
            }
            3 -> {
                val error = target as LoadAdError
                val activityRef = payload as WeakReference<Activity?>
                if (tag == AppOpenManager.loadAttempt) {
                    AppOpenManager.loading = false
                    AppOpenManager.cachedAd = null
                    AppOpenManager.mainHandler.removeCallbacks(AppOpenManager.loadTimeoutTask)
                    AdAnalytics.logEvent("load_failed", error.code, "", SystemClock.elapsedRealtime() - AppOpenManager.loadStartTime)
                    // The retry point is 60000 ms past the failure; a failure at elapsed time
                    // 120000 sets retryAfter to 180000.
                    AppOpenManager.retryAfter = SystemClock.elapsedRealtime() + 60000L
                    AdAnalytics.logError(error.code, "app_open_load")
                    AppOpenManager.logStage(activityRef.get(), "load_failed", error.code)
                    // Error code 1 stops here; any other code passes the same tag to
                    // AppOpenManager2.tryLoad as a fallback attempt.
                    if (error.code != 1) {
                        AppOpenManager2.instance.tryLoad(
                            AppOpenManager.activityRef.get() as Activity?,
                            tag,
                        )
                    }
                }
            }
            4 -> {
                val appContext = target as Context
                val ad = payload as LoadedAd?
                if (tag == AppOpenManager.loadAttempt) {
                    AppOpenManager.loading = false
                    AppOpenManager.mainHandler.removeCallbacks(AppOpenManager.loadTimeoutTask)
                    // If consent was withdrawn or no-ads was bought while the load ran, the loaded
                    // ad is dropped instead of cached, but loading is still cleared above.
                    if (!ConsentFlow.isConsentObtained() ||
                        MyBillingManager.hasNoAds(appContext)
                    ) {
                        Unit
                    } else {
                        AppOpenManager.cachedAd = ad
                        // Resetting the flag lets the cache_deferred event below fire once for
                        // this newly cached ad.
                        AppOpenManager.cacheReported = false
                        AppOpenManager.cacheTimestamp = SystemClock.elapsedRealtime()
                        AdAnalytics.logEvent("loaded", 0, "", SystemClock.elapsedRealtime() - AppOpenManager.loadStartTime)
                        val fallback = AppOpenManager2.instance
                        // The fallback manager is reset only when this load is the request it
                        // issued itself, matched by requestCode.
                        if (tag == fallback.requestCode) {
                            fallback.reset()
                        }
                        val activity = AppOpenManager.activityRef.get() as Activity?
                        AppOpenManager.logStage(activity, "loaded", 0)
                        if (activity != null) {
                            AppOpenManager.tryShow(activity)
                        }
                        val cached = AppOpenManager.cachedAd
                        // The identity check only passes while cachedAd is still this exact ad
                        // object after tryShow; the flag then limits the event to one report per
                        // ad.
                        if (cached === ad && cached != null && !AppOpenManager.cacheReported) {
                            AppOpenManager.cacheReported = true
                            AdAnalytics.logEvent("cache_deferred", 0, "admob", 0L)
                        }
                    }
                }
            }
            // After a failed show, onAdDismissed still receives the tag, so the normal dismissal
            // handling runs even though nothing was shown.
            5 -> {
                val error = target as AdError
                val activity = payload as Activity
                AdAnalytics.logEvent("show_failed", error.code, "admob", 0L)
                AppOpenManager.logStage(activity, "show_failed", error.code)
                AdAnalytics.logError(error.code, "app_open_show")
                AppOpenManager.onAdDismissed(tag)
            }
            6 -> {
                u13.a(target as CopyOnWriteArraySet<r13?>, tag, payload as r13)
            }
            7 -> {
                id_2.J(target as id_2, tag, payload as String)
            }
            8 -> {
                z_2.i(target as z_2, tag, payload as String)
            }
            9 -> with(target as MyBillingManager) {
                val purchase = payload as Purchase
                val isAction = MyBillingManager.is_action
                // The purchase is acknowledged with tag + 1, so a post tagged 0 passes 1.
                acknowledgePurchase(purchase, tag + 1)
            }
            10 -> {
                val overlay = (target as ScreenCapturer).overlayView
                val hidden = payload as Runnable?
                val replacement = target
                // The overlay is reset only if no newer capture generation exists and no capture
                // is running.
                if (tag == replacement.generation && !replacement.capturing) {
                    overlay.visibility = View.INVISIBLE
                    overlay.setImageDrawable(null)
                    overlay.setBackgroundColor(Color.TRANSPARENT)
                    val captured = replacement.hudBitmap
                    if (captured != null) {
                        // The field is cleared before posting, so the bitmap is handed to
                        // PostedTask kind 9 only once.
                        replacement.hudBitmap = null
                        overlay.post(PostedTask(captured, 9))
                    }
                    // The optional callback runs last, after the overlay is already invisible and
                    // emptied.
                    hidden?.run()
                }
            }
            11 -> {
                val replacement = target as ScreenCapturer
                val hidden = payload as VisibilityTask
                // This acts as a capture timeout: if this capture is still the valid one and no
                // backdrop bitmap has arrived, it finishes as unsuccessful.
                if (replacement.isCaptureValid(tag) && replacement.hudBitmap == null) {
                    Log.w("InfoCapture", "capture timeout before backdrop installation")
                    replacement.finishCapture(hidden, false)
                }
            }
            12 -> {
                val panel = target as MissionPanel
                val scrollView = payload as ScrollView
                // Scroll is restored only when the same ScrollView is still installed and the
                // saved offset is unchanged; clearing groupScrollView keeps it from running twice.
                if (panel.panelScrollView == scrollView &&
                    panel.groupScrollView == scrollView &&
                    panel.detailScrollY == tag
                ) {
                    // tag holds the saved offset, so a tag of 240 scrolls to y = 240.
                    scrollView.scrollTo(0, tag)
                    panel.groupScrollView = null
                }
            }
            13 -> {
                val registry = target as l_2
                val value = (payload as a_2).a
                // A tag with no key does nothing. A key with no callback has its value stored in f
                // and the key removed from g. Otherwise, the callback receives the value only when
                // removing the key from d returns true, so a repeated delivery for the same key is
                // dropped.
                val key = registry.a.get(tag) as String?
                val callback = key?.let { (registry.e.get(it) as f_2?)?.a }
                when {
                    key == null -> Unit
                    callback == null -> {
                        registry.g.remove(key)
                        registry.f.put(key, value)
                    }
                    registry.d.remove(key) -> callback.onActivityResult(value)
                }
            }
            14 -> {
                val registry = target as l_2
                val exception = payload as IntentSender.SendIntentException
                // A failed intent-sender launch is turned into a cancelled result for the same
                // tag, with the exception attached under the androidx activity-result extra.
                registry.a(
                    tag,
                    Activity.RESULT_CANCELED,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                )
            }
            15 -> {
                val runnable = target as RefreshJobState
                val params = payload as JobParameters
                val job = runnable.job as PassRefreshJob
                // Only the current job generation finishes the job. The repository is closed and
                // cleared before jobFinished, and false tells the scheduler not to reschedule.
                if (tag == job.generation) {
                    job.repository?.close()
                    job.repository = null
                    job.jobFinished(params, false)
                }
            }
            else -> Unit
        }
    }
}
