/*
 * Packs up to four values and a kind number into one Runnable whose run() picks the action by
 * kind. Several kinds only cast the slots and forward them elsewhere. The rest carry their own
 * logic: finishing a pending load held by a cache, recording a matched billing product, setting a
 * loaded bitmap, and arranging two buttons as a row or column. They also hand an event to a
 * transport backend, install a catalog on a GL view, and write metadata. The public constructors
 * differ only in parameter order, and the arg names mark the slot each value ends up in.
 */
package app.dispatch

import ada.Addons.MyBillingManager
import android.content.Context
import android.graphics.Bitmap
import android.text.Layout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.AppOpenTask
import app.bootstrap.BootstrapRepository
import app.bootstrap.Catalog
import app.clouds.PendingLoad
import app.clouds.TimeWindow
import app.clouds.WallpaperCache
import input.InputSample
import app.ui.LayerPanel
import billing.BillingSetupResult
import billing.ProductEntry
import billing.QueryResult
import com.google.android.gms.internal.ads.qr0
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.bt
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.ts
import com.ironsource.vs
import completion.CompletionListener
import events.EventContext
import events.EventRecord
import functions.Action
import io.appmetrica.analytics.impl.I0
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.util.concurrent.atomic.AtomicMarkableReference
import metadata.MetadataState
import opengl.FrameSequencer
import opengl.MyOGLView
import org.json.JSONObject
import persist.MetadataWriter
import persistence.EventStore
import app.earthmoon.LoadRequest
import scheduling.EventScheduler
import transport.DefaultBackend
import views.ViewRef
import yads.b93
import yads.c70
import yads.ca_2
import yads.de4
import yads.nn
import yads.o61
import yads.q24
import yads.r93
import yads.t61
import yads.tt5
import yads.u93
import yads.v93
import yads.vh3

class RunnableDispatcher private constructor(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?
) : Runnable {

    /**
     * The cast widens arg4 to Any? so this call resolves to the private constructor rather than
     * back to this one.
     */
    constructor(kind: Int, arg1: Any?, arg2: Any?, arg3: Any?, arg4: String?) :
        this(kind, arg1, arg2, arg3, arg4 as Any?)

    /**
     * This constructor takes the arg4 value second and kind last, which is the order most branches
     * forward the slots in.
     */
    constructor(arg1: Any?, arg4: Any?, arg2: Any?, arg3: Any?, kind: Int) :
        this(kind, arg1, arg2, arg3, arg4)

    /**
     * Fixes kind at 2, with the String going to arg4 and the o61 to arg3, matching branch 2.
     */
    constructor(arg1: kotlin.jvm.internal.z_2?, arg2: t61?, arg4: String?, arg3: o61?) :
        this(2, arg1, arg2, arg3, arg4)

    override fun run() {
        when (kind) {
            0 -> {
                ca_2.a(arg1 as q24?, arg4 as String?, arg2 as Map<*, *>?,
                arg3 as de4?)
            }
            1 -> {
                nn.a(arg1 as nn?, arg4 as String?, arg2 as kotlin.jvm.internal.z_2?,
                arg3 as Action?)
            }
            2 -> {
                t61.a(arg1 as kotlin.jvm.internal.z_2?, arg2 as t61?, arg4 as String?,
                arg3 as o61?)
            }
            // Here arg1 is cast to a non-null u93 and its own method is called, so a null arg1
            // throws.
            3 -> {
                (arg1 as u93).a(arg4 as v93?, arg2 as r93?, arg3 as b93?)
            }
            4 -> {
                vh3.a(arg1 as vh3?, arg4 as Context?, arg2 as tt5?,
                arg3 as c70?)
            }
            5 -> {
                bt.h(arg1 as ts?, arg4 as Context?, arg2 as vs?,
                arg3 as Context?)
            }
            6 -> {
                val cache = arg1 as WallpaperCache
                val seg = arg4 as PendingLoad
                val timeWindow = arg2 as TimeWindow
                val currentFrame = arg3 as InputSample?

                synchronized(cache) {
                    // Under the cache's lock, the segment must still have a current sequence, must
                    // not be cancelled, and must be the exact active instance. Clearing
                    // activeSegment and the segment's fields right after means a later run for the
                    // same segment fails the identity check, so it delivers at most once.
                    if (cache.isCurrent(seg.sequence) && !seg.cancelled && cache.activeSegment === seg) {
                        val mux = seg.callback
                        cache.activeSegment = null
                        seg.callback = null
                        seg.owner = null
                        seg.future = null

                        if (mux != null) {
                            // currentFrame is passed on only while nowSeconds() falls inside the
                            // time window; otherwise the task gets null.
                            val gate = if (timeWindow.contains(WallpaperCache.nowSeconds())) currentFrame else null
                            val owner = mux.owner as FrameSequencer
                            // The task is posted to the owner's mainHandler rather than run here,
                            // so it runs after this lock is released.
                            owner.mainHandler.post(
                                AppOpenTask(mux.index, 6, owner, mux.arg as LoadRequest?, gate)
                            )
                        }
                    }
                }
            }
            7 -> {
                val billingManager = arg1 as MyBillingManager
                val setupResult = arg2 as BillingSetupResult
                val queryResult = arg3 as QueryResult
                val token = arg4 as String
                // Nothing is recorded once the manager is disposed or when the setup response code
                // is not 0.
                if (!billingManager.disposed && setupResult.responseCode == 0) {
                    // Every item whose id equals token is stored under token, so with several
                    // matches the last one wins.
                    for (subscription in queryResult.items as List<ProductEntry>) {
                        if (token.equals(subscription.id)) {
                            billingManager.pendingByToken.put(token, subscription)
                        }
                    }
                }
            }
            8 -> {
                val layerPanel = arg1 as LayerPanel
                val key = arg4 as String
                val imageView = arg2 as ImageView
                val resultBitmap = arg3 as Bitmap?
                if (!layerPanel.released && key.equals(imageView.tag)) {
                    imageView.setImageBitmap(resultBitmap)
                }
            }
            9 -> {
                val adaptiveHelper = arg1 as qr0
                val actionsContainer = arg4 as LinearLayout
                val primaryButton = arg2 as TextView
                val secondaryButton = arg3 as TextView

                // A zero width means the container has not been measured yet, so nothing is
                // decided.
                if (actionsContainer.width > 0) {
                    // This is a Boolean: true when both texts' desired widths, plus compound
                    // paddings and the c(12) gap, exceed the container width. For example,
                    // 110+16+130+16 with a gap of 24 totals 296, which fits a width of 300, so the
                    // row stays.
                    val maxTextWidth = (
                        Layout.getDesiredWidth(primaryButton.text, primaryButton.paint) +
                            primaryButton.compoundPaddingLeft + primaryButton.compoundPaddingRight +
                        Layout.getDesiredWidth(secondaryButton.text, secondaryButton.paint) +
                            secondaryButton.compoundPaddingLeft + secondaryButton.compoundPaddingRight +
                            adaptiveHelper.c(12).toFloat()
                    ) > actionsContainer.width
                    val targetOrientation = if (maxTextWidth) 1 else 0

                    // Children are rebuilt only when the orientation must change or the container
                    // does not hold exactly two children, so repeated runs with the same outcome
                    // change nothing.
                    if (actionsContainer.orientation != targetOrientation ||
                        actionsContainer.childCount != 2
                    ) {
                        actionsContainer.removeAllViews()
                        actionsContainer.orientation = targetOrientation
                        // Orientation 1 is vertical: primary first, both at match-parent (-1)
                        // width. Orientation 0 is horizontal: secondary first, both wrapping
                        // content (-2).
                        val first = (if (targetOrientation != 0) primaryButton else secondaryButton)
                        val second = if (targetOrientation != 0) secondaryButton else primaryButton

                        val firstParams = LinearLayout.LayoutParams(
                            if (targetOrientation != 0) -1 else -2,
                            -2
                        )
                        actionsContainer.addView(first, firstParams)

                        val secondParams = LinearLayout.LayoutParams(
                            if (targetOrientation != 0) -1 else -2,
                            -2
                        )
                        val gap = adaptiveHelper.c(12)
                        // The same c(12) value spaces the buttons, as a top margin in a column and
                        // as a start margin in a row.
                        if (targetOrientation != 0) secondParams.topMargin = gap
                        else secondParams.setMarginStart(gap)
                        actionsContainer.addView(second, secondParams)
                    }
                }
            }
            10 -> {
                IronSourceNativeAdAdapter.a(
                    arg1 as IronSourceNativeAdAdapter?, arg2 as JSONObject?,
                    arg3 as NativeAdSmashListener?, arg4 as String?
                )
            }
            11 -> {
                val backendRegistry = arg1 as EventScheduler
                val eventContext = arg4 as EventContext
                val priority = eventContext.backendName
                val query = arg2 as CompletionListener
                val batch = arg3 as EventRecord?

                try {
                    // An unregistered backend name completes the listener with an
                    // IllegalArgumentException instead of throwing.
                    val backendImpl = backendRegistry.backends.get(priority)
                    if (backendImpl == null) {
                        val msg = "Transport backend '$priority' is not registered"
                        EventScheduler.LOGGER.warning(msg)
                        query.onComplete(IllegalArgumentException(msg))
                    } else {
                        // The prepared batch goes into a kind-2 TaskDispatcher run through the
                        // guard. The listener receives null, meaning success, only after
                        // runGuarded returns.
                        val payloadBatch = (backendImpl as DefaultBackend).prepare(batch)
                        val encoder = TaskDispatcher(2, backendRegistry, eventContext, payloadBatch)
                        (backendRegistry.guard as EventStore).runGuarded(encoder)
                        query.onComplete(null as Exception?)
                    }
                } catch (e: Exception) {
                    // The catch covers the whole try block, including the listener calls, so any
                    // exception there is logged and passed to onComplete.
                    EventScheduler.LOGGER.warning("Error scheduling event " + e.message)
                    query.onComplete(e)
                }
            }
            12 -> {
                LevelPlayNativeAd.b(
                    arg1 as LevelPlayNativeAd?, arg4 as AdapterNativeAdData?,
                    arg2 as AdapterNativeAdViewBinder?, arg3 as AdInfo?
                )
            }
            13 -> {
                I0.a(arg1 as I0?, arg4 as String?, arg2 as String?,
                arg3 as String?)
            }
            14 -> {
                O0.a(arg1 as O0?, arg4 as String?, arg2 as String?,
                arg3 as PluginErrorDetails?)
            }
            15 -> {
                val surfaceHolder = arg1 as ViewRef
                val bootstrapRepo = arg4 as BootstrapRepository?
                val catalog = arg2 as Catalog?
                val onLoaded = arg3 as Runnable?

                val surface = surfaceHolder.view as MyOGLView
                // The catalog is installed only if the surface still holds the same repository
                // instance. For a replaced repository, the result is ignored and onLoaded does not
                // run.
                if (surface.repository === bootstrapRepo) {
                    surface.catalog = catalog
                    surface.catalogReady = true
                    // onLoaded runs only after both the catalog and the ready flag are set.
                    onLoaded?.run()
                }
            }
            else -> {
                val parent = arg1 as MetadataState
                val packageName = arg4 as String?
                val inputData = arg2 as Map<*, *>
                val keys = arg3 as List<*>
                val cache = parent.writer as MetadataWriter
                // Only the reference is read; the AtomicMarkableReference's mark is ignored.
                val stored = parent.latestRef as AtomicMarkableReference<*>
                val latestValue = stored.reference as String?

                if (latestValue != null) {
                    // Each part is written under packageName only when there is something to
                    // write. The order is the string if not null, then the map if not empty (with
                    // flag false), then the list if not empty.
                    cache.writeString(packageName, latestValue)
                }
                if (!inputData.isEmpty()) {
                    cache.writeMap(packageName, inputData, false)
                }
                if (!keys.isEmpty()) {
                    cache.writeList(packageName, keys)
                }
            }
        }
    }
}
