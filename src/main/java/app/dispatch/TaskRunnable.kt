/*
 * Runs one short action per instance, selected by the case number given at construction and using
 * a stored target and argument; run takes no input and returns nothing. Some branches only forward
 * the pair to library helpers. Others carry app logic for billing entitlements, offering and
 * purchase callbacks, product queries, onboarding card cleanup, screen capture, a downscaled asset
 * preview and deferred actions. Several branches recheck state such as a disposed flag, the
 * current card or the activity lifecycle before acting, because that state may change between
 * creating the instance and running it.
 */
package app.dispatch

import ada.Addons.MyBillingManager
import ads.TaskRunner
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import app.RootActivity
import app.ads.DispatchRunnable
import app.ads.StateFlags
import com.deluxeware.earthmoon.wp.R
import com.google.android.gms.internal.ads.ro0
import com.google.android.gms.internal.ads.yb0
import com.google.common.util.concurrent.ListenableFuture
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper
import app.clouds.OfferingCallback
import app.clouds.ProductCatalog
import app.clouds.PurchaseCallback
import app.clouds.PurchaseCallbacks
import app.clouds.RightsManager
import app.ui.BitmapTarget
import app.ui.MapOverlay
import app.ui.MissionPanel
import app.ui.OnboardingFlow
import app.ui.OnboardingView
import app.ui.OrbitalPanel
import app.ui.ScreenCapture
import io.appmetrica.analytics.impl.Ag
import io.appmetrica.analytics.impl.M9
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.impl.sg
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.function.BooleanSupplier
import kotlin.math.max
import w7.j_2
import yads.fh4
import yads.n5_2
import yads.og4
import yads.y94
import yads.z94
import sd.c
import da.c0_2
import da.l0_2
import z9.b_2
import g.f0_2
import q7.n
import com.ironsource.sdk.controller.v_2

// Runs one of several small tasks; kind selects which one.
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
) : Runnable {

    /**
     * Always builds kind 9; marker is not stored and only gives this signature its own shape.
     */
    constructor(future: c0_2, input: ListenableFuture<*>, marker: Int) : this(future, 9, input)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any number not listed, including negatives and values above 28, runs the final branch.
        when (kind) {
            0  -> y94.a(target as y94, arg as fh4)
            1  -> z94.a(target as z94, arg as n5_2)
            2  -> z94.a(target as z94, arg as og4)
            3  -> IronSourceThreadManager.b(target as Runnable, arg as CountDownLatch)
            4  -> v_2.i(target as v_2, arg as String)
            5  -> v_2.r_2.a(target as v_2.r_2, arg as String)
            6  -> Dispatcher.a(target as Runnable, arg as Dispatcher)
            7  -> BillingWrapper.d(target as j_2, arg as BillingWrapper)
            8  -> BillingWrapper.e(target as c, arg as PurchasesError)
            9  -> {
                // If the input future was cancelled, n is cleared and l is cancelled with false.
                // Otherwise l0_2.b is called on the input, and any exception it throws goes to r,
                // with an ExecutionException first unwrapped to its cause. The finally block calls
                // q(null) on every path.
                val l = target as c0_2
                val l2 = arg as ListenableFuture<*>
                try {
                    if (l2.isCancelled) {
                        l.n = null
                        l.cancel(false)
                    } else {
                        try {
                            l0_2.b(l2)
                        } catch (e: ExecutionException) {
                            l.r(e.cause)
                        } catch (t2: Throwable) {
                            l.r(t2)
                        }
                    }
                } finally {
                    l.q(null)
                }
            }
            10 -> (target as c0_2).q(arg as b_2?)
            11 -> {
                val bs = target as BooleanSupplier
                val connection = arg as HttpURLConnection
                // Disconnects only when the supplier returns false; true leaves the connection
                // open.
                if (!bs.asBoolean) connection.disconnect()
            }
            12 -> {
                // Nothing happens without a paywall or once the billing manager is disposed. A
                // null flag keeps the stored no-ads value and only refreshes. The write and the
                // refresh share the state's lock, and the save runs after the lock is released.
                val m = target as RightsManager
                val isNoAds = arg as Boolean?
                val paywall = m.paywall
                if (paywall != null) {
                    val bm = paywall.d_3 as MyBillingManager
                    if (!bm.disposed) {
                        val state = bm.entitlements
                        synchronized(state) {
                            if (isNoAds != null) {
                                state.revenueCatNoAds = isNoAds
                            }
                            state.refresh()
                        }
                        bm.saveEntitlementState()
                    }
                }
            }
            13 -> {
                val offerings = target as Offerings
                val listener = arg as OfferingCallback
                // The map yields null for a missing key, and whatever it yields goes through the
                // validity check; a failed check reports code 3 instead of an offering.
                val offering = offerings.all["earthmoon_noads"]
                if (RightsManager.isValidNoAdsOffering(offering)) {
                    listener.onOffering(offering)
                } else {
                    listener.onError(3)
                }
            }
            14 -> {
                val holder = target as ro0
                val listener = arg as PurchaseCallback
                val m2 = holder.e_3 as RightsManager
                // The rights manager is given a null result before the listener hears of the
                // failure.
                m2.notifyResult(null)
                listener.onFailure()
            }
            15 -> {
                val base = target as PurchaseCallbacks
                val info = arg as CustomerInfo
                val m3 = base.payload as RightsManager
                // The pending flag is cleared before the info is applied, so it is cleared even
                // when nothing changed. The legacy-sync preference is set only when the info
                // changed something and the no-ads entitlement exists and is active.
                m3.requestPending = false
                val changed = m3.applyCustomerInfo(info, true)
                if (changed) {
                    val ent = info.entitlements.all["no_ads"]
                    if (ent != null && ent.isActive) {
                        m3.prefs.edit().putBoolean("legacy_synced_to_no_ads", true).apply()
                    }
                }
            }
            16 -> {
                val manager = target as MyBillingManager
                val result = arg as ro0
                // Identity check: the pending flow is cleared only if it is still this result, so
                // a flow started later stays in place.
                if (manager.pendingFlow === result) {
                    manager.pendingFlow = null
                }
            }
            17 -> {
                val base = target as PurchaseCallbacks
                val billingResult = arg as j_2
                val manager = base.payload as MyBillingManager
                // The query flag is cleared first, so it resets even when the manager is already
                // disposed and the branch returns.
                manager.queryPending = false
                if (manager.disposed) return
                // Response code 0 queries all purchases and sends one product-details request per
                // catalog entry. Each request is built from a fresh product and builder and is
                // answered by a kind-16 ResponseListener carrying that entry's content id.
                if (billingResult.a == 0) {
                    manager.queryAllPurchases()
                    for (entry in ProductCatalog.wallpaperProducts.entries) {
                        val contentId = entry.key as String
                        val productId = entry.value as String
                        val productDetailsParams = n(
                            10,
                            false
                        )
                        val product = yb0()
                        product.c = contentId
                        product.d = productId
                        val products = listOf(product.a())
                        productDetailsParams.f(products)
                        val request = productDetailsParams.a()
                        manager.billingClient.g(request, ResponseListener(manager, 16, contentId))
                    }
                } else {
                    // On any other code, a restore in progress is marked pending with no purchases
                    // and restoreWhenReady is called. A pending flow is marked showing and not
                    // closed before its result is applied.
                    val wasRestore = manager.restoreInProgress
                    if (wasRestore) {
                        manager.restorePending = true
                        manager.hasPurchases = false
                        manager.restoreWhenReady()
                    }
                    val pending = manager.pendingFlow
                    if (pending != null) {
                        val flowState = pending.d as StateFlags
                        flowState.isShowing = true
                        flowState.isClosed = false
                        manager.applyPendingResult()
                    }
                }
            }
            18 -> {
                val flow = target as OnboardingFlow
                val card = arg as OnboardingView
                // Acts only while the stored card is still the flow's current card. The previous
                // card is then reset, removed from its parent if it has one, and cleared.
                if (flow.currentCard === card) {
                    val prev = flow.previousCard
                    if (prev != null) {
                        prev.reset()
                        val parent = flow.previousCard.parent as ViewGroup?
                        parent?.removeView(flow.previousCard)
                        flow.previousCard = null
                    }
                }
            }
            19 -> {
                val activity = target as RootActivity
                val runnable = arg as DispatchRunnable
                ScreenCapture.runOnMainThread(activity, runnable)
            }
            20 -> {
                val activity = target as RootActivity
                val bitmapTarget = arg as BitmapTarget
                ScreenCapture.captureWindow(activity, bitmapTarget)
            }
            21 -> {
                val panel = target as MissionPanel
                val activity = arg as RootActivity
                // If getting the repository throws, the branch returns and nothing is posted.
                // Otherwise a kind-25 TaskRunner carrying the panel, repository and activity is
                // posted to the panel.
                val repo = try {
                    ro0.r(activity.getApplicationContext())
                } catch (e: Exception) {
                    return
                }
                panel.post(TaskRunner(25, panel, repo, activity))
            }
            22 -> {
                val overlay = target as MapOverlay
                val activity = arg as RootActivity
                // The transition completes and a long toast (duration 1, Toast.LENGTH_LONG)
                // appears only while the overlay is attached and a show is still pending.
                if (overlay.isAttached() && overlay.pendingShow) {
                    MapOverlay.completeTransition(activity)
                    Toast.makeText(activity, R.string.map_unavailable, 1).show()
                }
            }
            23 -> {
                val panel = target as OrbitalPanel
                val assetPath = arg as String
                val context: Context = panel.assetContext
                var bmp: Bitmap? = null
                try {
                    // Read the bounds first, then halve the size until the longer side fits 1024 px.
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    context.assets.open(assetPath).use { BitmapFactory.decodeStream(it, null, options) }
                    options.inSampleSize = 1
                    // Example: a 3000×2000 asset gives 3000 at size 1, 1500 at 2 and 750 at 4, so
                    // the loop stops at 4 and decodes about 750×500. If the bounds can't be read,
                    // the sizes don't exceed 1024 and the loop ends at 1.
                    while (max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
                        options.inSampleSize *= 2
                    }
                    options.inJustDecodeBounds = false
                    bmp = context.assets.open(assetPath).use { BitmapFactory.decodeStream(it, null, options) }
                } catch (e: IOException) {}
                // An IOException leaves bmp null, and the kind-26 TaskRunner is posted either way,
                // so it can receive null.
                panel.previewView.post(TaskRunner(26, panel, assetPath, bmp))
            }
            24 -> {
                val activity = target as RootActivity
                val action = arg as Runnable
                // The launch flag is cleared even when the action is skipped; the action runs only
                // if the activity is resumed, not finishing and not destroyed.
                activity.adLaunchPending = false
                if (activity.resumed && !activity.isFinishing && !activity.isDestroyed) {
                    action.run()
                }
            }
            25 -> {
                val activity = target as ComponentActivity
                val dispatcher = arg as f0_2
                ComponentActivity.`_access$addObserverForBackInvoker`(activity, dispatcher)
            }
            26 -> {
                val nativeAd = target as LevelPlayNativeAd
                val error = arg as IronSourceError
                LevelPlayNativeAd.e(nativeAd, error)
            }
            27 -> {
                val sink = target as sg
                val streams = arg as Ag
                M9.a(sink, streams)
            }
            // Kinds 27 and 28 both call M9.a with different argument types, so each selects its
            // own overload.
            28 -> {
                val reporter = target as M9
                val streams = arg as sg
                M9.a(reporter, streams)
            }
            else -> {
                val reporter = target as O0
                val error = arg as PluginErrorDetails
                O0.a(reporter, error)
            }
        }
    }
}
