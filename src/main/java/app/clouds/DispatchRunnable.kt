/*
 * Runs one of many small deferred actions picked by an integer code, so one Runnable type can be
 * posted to handlers, views or executors. The actions cover connection cleanup, billing and
 * paywall callbacks, screen overlays, a rating dialog, preference flushing, hover and layout
 * upkeep, and reporting semantic text changes. The constructor pairs a target with a kind, and
 * run() casts the target to whatever that kind expects, so a mismatched pair fails with
 * ClassCastException only when the action runs. Instances share no state; each branch reads and
 * writes state held on its own target, and the paywall branches compare that target by identity
 * against the current owner before acting.
 */
package app.clouds

import ada.Addons.MyBillingManager
import app.accessibility.AccessibilityHelper
import app.RootActivity
import app.ads.ActionHolder
import app.callbacks.ButtonClickHandler
import app.callbacks.ClickHandler
import app.callbacks.SizedScrollView
import app.ui.AutoDismissDialog
import app.ui.CrossfadeController
import app.ui.DismissListener
import app.ui.LayoutRerunListener
import app.ui.MultiRoleHolder
import app.ui.MissionPanel
import app.ui.PixelCopyRequest
import app.ui.ScreenCapturer
import app.ui.SessionTracker
import app.ui.ShowListener
import app.dispatch.RunnableDispatcher
import checks.Checks
import com.deluxeware.earthmoon.wp.R
import com.google.android.gms.internal.ads.qr0
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.revenuecat.purchases.ui.revenuecatui.activity.a_2
import contentsync.TreeSyncer
import execution.DefaultRunner
import hosting.InputHost
import hosting.LayoutHost
import hosting.NodeEntry
import hosting.NodeSnapshot
import permissions.PermissionGate
import richtext.AnnotatedText
import runner.TaskRunner
import semantics.SemanticsProperties
import rating.RatePolicy
import tasks.PendingTask
import tasks.Sequencer
import io.appmetrica.analytics.impl.B0
import io.appmetrica.analytics.impl.Ib
import io.appmetrica.analytics.impl.t2_2
import io.appmetrica.analytics.impl.y1_2
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.text.BidiFormatter
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.net.HttpURLConnection
import java.util.LinkedHashMap

class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as HttpURLConnection).disconnect()
            1 -> (target as OfferingCallback).onError(2)
            2 -> {
                // The flag is cleared before notifyResult, so anything reacting to the null result
                // already sees no request pending.
                val cb = target as PurchaseCallbacks
                (cb.payload as RightsManager).requestPending = false
                (cb.payload as RightsManager).notifyResult(null)
            }
            3 -> {
                val m = target as MyBillingManager
                m.finishRestore(false)
            }
            4 -> (target as PurchaseCallbacks).payload.let { (it as MyBillingManager).queryPending = false }
            5 -> {
                val h = target as ActivityScope
                // Identity check: if a different host has since become current, this stale
                // callback leaves that host's paywall alone. Dismissal runs before the reference
                // is cleared.
                if (PaywallCoordinator.currentHostRef.get() === h) {
                    PaywallCoordinator.dismissPending()
                    PaywallCoordinator.currentHostRef.clear()
                }
            }
            6 -> PaywallCoordinator.failWithMessage(target as qr0, R.string.billing_paywall_unavailable)
            7 -> {
                val s = target as OfferingRequest
                // Only the session still registered as current may time out. Clearing it before
                // posting means a second run for the same session does nothing, and the timeout
                // task gets the original requestedAt rather than the present time.
                if (PaywallCoordinator.currentSession === s) {
                    PaywallCoordinator.currentSession = null
                    MyBillingManager.mainHandler.post(RequestTimeoutTask(s.requestedAt))
                }
            }
            8 -> {
                val overlayView: ImageView = (target as ScreenCapturer).overlayView
                overlayView.setBackgroundColor(-15723235)
                overlayView.setVisibility(View.VISIBLE)
            }
            9 -> (target as Bitmap).recycle()
            10 -> (target as PixelCopyRequest).requestCopy()
            11 -> {
                val cx = target as CrossfadeController
                // Frames continue only while active, not suspended and holding a current item.
                // Otherwise run() ends without rescheduling, which stops the loop.
                if (cx.active && !cx.suspended && cx.current != null) {
                    val snapshot = cx.session
                    if (snapshot == null) return
                    if (!snapshot.isAligned) {
                        cx.pause()
                    } else if (!snapshot.frameShown && SystemClock.uptimeMillis() - cx.startedAt > 2500L) {
                        cx.pause()
                    } else {
                        snapshot.updateTransform()
                        snapshot.overlay.invalidate()
                        // Rescheduling after the redraw is what keeps the loop alive; both pause
                        // branches above skip it.
                        cx.scheduleNextFrame()
                    }
                }
            }
            12 -> (target as MissionPanel).handleBack()
            13 -> (target as EditText).setText("")
            14 -> {
                val session = target as SessionTracker
                // persist queued state until nothing is left to write
                while (true) {
                    val snapshot: ActionHolder
                    // Taking the snapshot and nulling it under the lock lets other threads queue a
                    // newer one while this one is written outside the lock. The loop picks that
                    // newer one up on its next pass.
                    synchronized(session.lock) {
                        snapshot = session.pendingSnapshot ?: run {
                            // flushing is reset only under the lock and only when nothing is
                            // queued. The return then leaves run() entirely, not just the loop.
                            session.flushing = false
                            return
                        }
                        session.pendingSnapshot = null
                    }
                    val editor = session.prefs.edit()
                    val sessionText = snapshot.displayedSession as String?
                    if (sessionText != null) {
                        editor.putString("displayed_session", sessionText).putInt("next", snapshot.next)
                    }
                    val measuredSession = snapshot.measuredSession as String?
                    if (measuredSession != null) {
                        editor.putString("measured_session", measuredSession)
                    }
                    // commit() writes synchronously and returns false on failure. The failure is
                    // only logged and the loop moves on, so that snapshot is not retried.
                    if (!editor.commit()) {
                        android.util.Log.w("MainPromo", "promotion state could not be persisted")
                    }
                }
            }
            15 -> {
                val rateManager = target as qr0
                // c is cleared and d is read under the target's own monitor; a set d ends the run
                // before any UI work.
                synchronized(rateManager) {
                    rateManager.c = false
                    if (rateManager.d) return
                }
                if ((rateManager.e as RootActivity).isMainScreenIdle()) {
                    val host = rateManager.e as RootActivity
                    // Nothing is shown unless the policy state is DUE and h holds no dialog. h is
                    // assigned before show() below, so a repeat run while a dialog is up returns
                    // here.
                    if (RatePolicy.getState(host) != RatePolicy.DUE || rateManager.h != null) return
                    // build and show the rating dialog
                    val dialog = AutoDismissDialog(host, android.R.style.Theme_Material_Dialog_NoActionBar)
                    dialog.setCancelable(true)
                    dialog.setCanceledOnTouchOutside(true)
                    val scrollView = SizedScrollView(2, host, rateManager)
                    scrollView.setFillViewport(false)
                    scrollView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE)
                    val content = LinearLayout(host)
                    content.setOrientation(LinearLayout.VERTICAL)
                    content.setPadding(rateManager.c(24), rateManager.c(24), rateManager.c(24), rateManager.c(24))
                    scrollView.addView(content, FrameLayout.LayoutParams(-1, -2))
                    // BidiFormatter wraps the app name for the current locale, so a name in the
                    // opposite script direction does not reorder the surrounding title text.
                    val title: TextView = rateManager.d(host.getString(R.string.my_rate_title,
                        *arrayOf<Any>(BidiFormatter.getInstance(host.resources.configuration.locale).unicodeWrap(host.getString(R.string.app_name)))),
                        22, -723466, true)
                    // Accessibility headings exist on the platform only from API 28, so the helper
                    // is called only from that level.
                    if (Build.VERSION.SDK_INT >= 28) {
                        AccessibilityHelper.markHeading(title)
                    }
                    content.addView(title, LinearLayout.LayoutParams(-1, -2))
                    val body: TextView = rateManager.d(host.getString(R.string.my_rate_text), 16, -4406837, false)
                    val bodyParams = LinearLayout.LayoutParams(-1, -2)
                    bodyParams.topMargin = rateManager.c(12)
                    content.addView(body, bodyParams)
                    val yes: TextView = rateManager.d(host.getString(R.string.my_rate_yes), 16, -15657700, true)
                    val no: TextView = rateManager.d(host.getString(R.string.my_rate_no), 16, -4406837, false)
                    // Both buttons get centred text, a minimum height and focusable/clickable
                    // flags, so they work as touch targets and can take keyboard and accessibility
                    // focus.
                    for (button in arrayOf(yes, no)) {
                        button.setGravity(Gravity.CENTER)
                        button.setMinHeight(rateManager.c(48))
                        button.setPadding(rateManager.c(16), rateManager.c(8), rateManager.c(16), rateManager.c(8))
                        button.setFocusable(true)
                        button.setClickable(true)
                    }
                    val yesBackground = GradientDrawable()
                    yesBackground.setColor(-723466)
                    yesBackground.setCornerRadius(rateManager.c(24).toFloat())
                    yes.setBackground(RippleDrawable(ColorStateList.valueOf(805306368), yesBackground, null))
                    // The no button has no visible background. Its ripple has null content and
                    // uses a copy of the yes shape as its mask, so presses ripple inside the same
                    // rounded outline. newDrawable() gives a separate instance instead of reusing
                    // yesBackground itself.
                    no.setBackground(
                        RippleDrawable(
                            ColorStateList.valueOf(553648127),
                            null,
                            yesBackground.constantState!!.newDrawable()
                        )
                    )
                    val actions = LinearLayout(host)
                    actions.setGravity(Gravity.END)
                    val actionsParams = LinearLayout.LayoutParams(-1, -2)
                    actionsParams.topMargin = rateManager.c(24)
                    content.addView(actions, actionsParams)
                    val centerVertical = RunnableDispatcher(rateManager, actions, yes, no, 9)
                    // The same runnable is registered with a layout-change listener on actions and
                    // is also posted after show(). It therefore runs after the first layout and
                    // after later layout changes.
                    actions.addOnLayoutChangeListener(LayoutRerunListener(actions, centerVertical, 2))
                    // no is added before yes. With END gravity, yes sits at the trailing edge and
                    // no sits on its start side, separated by yes's start margin.
                    actions.addView(no, LinearLayout.LayoutParams(-2, -2))
                    val leftParams = LinearLayout.LayoutParams(-2, -2)
                    leftParams.setMarginStart(rateManager.c(12))
                    actions.addView(yes, leftParams)
                    no.setOnClickListener(ButtonClickHandler(dialog, 13))
                    yes.setOnClickListener(ClickHandler(rateManager, 9, dialog))
                    dialog.setContentView(scrollView)
                    val window = dialog.getWindow()
                    // All remaining wiring happens only when the dialog has a window, and so does
                    // showing the dialog.
                    if (window != null) {
                        val windowBackground = GradientDrawable()
                        windowBackground.setColor(-183034327)
                        windowBackground.setCornerRadius(rateManager.c(24).toFloat())
                        windowBackground.setStroke(rateManager.c(1), 872415231)
                        window.setBackgroundDrawable(windowBackground)
                        // Flag value 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, which makes
                        // the dim amount below take effect.
                        window.addFlags(2)
                        window.setDimAmount(0.42f)
                        dialog.setOnDismissListener(DismissListener(rateManager, dialog))
                        dialog.setOnShowListener(ShowListener(rateManager, dialog))
                        // h is recorded and the overlay suspended before show(), so the catch
                        // block can reverse both if showing fails.
                        rateManager.h = dialog
                        host.setOverlaySuspended(true)
                        try {
                            dialog.show()
                            val usableWidth = host.mainScreen.getWidth() - host.insetLeft - host.insetRight - rateManager.c(48)
                            // The width is clamped. If usableWidth is below c(48), the lower bound
                            // wins; if it is above c(360), the upper bound wins; otherwise
                            // usableWidth is used. The height stays wrap_content (-2).
                            window.setLayout(Math.max(rateManager.c(48), Math.min(rateManager.c(360), usableWidth)), -2)
                            actions.post(centerVertical)
                        } catch (ignored: RuntimeException) {
                            // h is cleared only if it still refers to this dialog. The dialog is
                            // then dismissed and the overlay resumed, so the host is not left
                            // suspended by a dialog that never appeared.
                            if (rateManager.h === dialog) {
                                rateManager.h = null
                            }
                            dialog.dismiss()
                            host.setOverlaySuspended(false)
                        }
                    }
                }
            }
            16 -> {
                val queue = target as PendingTask
                // The task runs at most once per call and is then dropped. If it throws, task is
                // not cleared.
                queue.task?.run()
                queue.task = null
            }
            17 -> Sequencer.releaseAndReissue(target as Sequencer)
            18 -> {
                val andReset = target as InputHost
                // The pending flag is cleared before dispatch. The !! throws NullPointerException
                // when no hover event was stored.
                andReset.hoverExitPending = false
                val lastHoverEvent = andReset.lastHoverEvent!!
                // 10 is MotionEvent.ACTION_HOVER_EXIT. Any other stored action breaks the
                // expectation that the pending event is an exit, and the branch throws.
                if (lastHoverEvent.actionMasked == 10) {
                    andReset.dispatchHoverExit(lastHoverEvent)
                } else {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.".toString())
                }
            }
            19 -> {
                val optInHost = target as LayoutHost
                val measurer = optInHost.measurer
                // Each Trace section is closed in finally, so sections stay balanced even when
                // measuring or the semantics check throws. semanticsDirty is cleared only after
                // both steps succeed.
                Trace.beginSection("measureAndLayout")
                try {
                    measurer.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    optInHost.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                optInHost.semanticsDirty = false
            }
            // Kinds 20 through 26 hand the target straight to library entry points, cast to the
            // type each one takes.
            20 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            21 -> (target as B0).o()
            22 -> Ib.a(target as Ib)
            23 -> (target as io.appmetrica.analytics.impl.e_2).a()
            24 -> t2_2.a(target as t2_2)
            25 -> y1_2.a(target as Array<Any?>)
            26 -> (target as y1_2).e()
            27 -> {
                val gate = target as PermissionGate
                val runner = gate.requester as TaskRunner
                // The gate is wrapped in a_2 with code 13 and given to the requester, which must
                // be a DefaultRunner or the cast throws.
                val callback = a_2(gate, 13)
                (runner as DefaultRunner).execute(callback)
            }
            28 -> {
                val outer = target as TreeSyncer
                // The whole pass is skipped unless needsSync() reports work.
                if (outer.needsSync()) {
                    val previous = outer.previousNodes
                    val owner = outer.owner
                    // Layout runs first, so the semantics root read next reflects current
                    // measurements. syncNodes and then collectChanges both walk from that root
                    // against rootSnapshot.
                    owner.measureAndLayout(true)
                    outer.syncNodes(owner.semanticsOwner.root(), outer.rootSnapshot)
                    outer.collectChanges(owner.semanticsOwner.root(), outer.rootSnapshot)
                    val current = outer.snapshot()
                    val keys = current.keys
                    val metadata = current.metadata
                    // last indexes the second-to-last metadata word, so the final word is never
                    // scanned. Example: with 3 words, last is 1, so words 0 and 1 are read; with
                    // fewer than 2 words, nothing is read.
                    val last = metadata.size - 2
                    // each metadata word holds eight slot bytes; a byte below 0x80 marks an occupied slot
                    if (last >= 0) {
                        var i = 0
                        while (true) {
                            var mBits = metadata[i]
                            // A word is skipped only when every one of its eight bytes has the
                            // high bit set and bit 6 clear. In that case the expression equals the
                            // all-high-bits mask.
                            if (((mBits.inv() shl 7) and mBits and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // ~(i - last) equals last - i - 1. That value is negative only
                                // when i == last, so numb is 8 for earlier words and 7 for the
                                // last scanned word. The last word then ends the scan through the
                                // break below.
                                val numb = 8 - (i - last).inv().ushr(31)
                                for (j in 0 until numb) {
                                    if ((mBits and 255L) < 128L) {
                                        // Slot index is word index times 8 plus byte position.
                                        // Example: i = 1 and j = 2 give slot 10.
                                        val key = keys[(i shl 3) + j]
                                        val oldSnapshot = previous.get(key) as NodeSnapshot?
                                        val newSnapshot2 = current.get(key) as NodeEntry?
                                        val node = newSnapshot2?.node
                                        // Each occupied key must map to an entry with a node.
                                        // Otherwise the check fails and a NullPointerException is
                                        // thrown.
                                        if (node == null) {
                                            Checks.fail("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val nodeId = node.id
                                        val nodeConfig = node.config
                                        // A key with no previous snapshot is new, so its first
                                        // text value is emitted unconditionally. A missing text
                                        // list is emitted as the string "null".
                                        if(oldSnapshot == null) {
                                            for ((key) in nodeConfig) {
                                                if (key == SemanticsProperties.textKey) {
                                                    val list = nodeConfig.props[SemanticsProperties.textKey] as List<AnnotatedText>?;
                                                    val text = list?.firstOrNull();
                                                    outer.emit(nodeId, "$text")
                                                }
                                            }
                                        } else {
                                            for ((key) in nodeConfig) {
                                                if (key == SemanticsProperties.textKey) {
                                                    val oldConfig = oldSnapshot.config.props;
                                                    val oldList = oldConfig[key] as List<AnnotatedText>?;
                                                    val oldText = oldList?.firstOrNull();
                                                    val newSet = nodeConfig.props;
                                                    val newSet2 = newSet[key] as List<AnnotatedText>?;
                                                    val newText = newSet2?.firstOrNull();
                                                    // Only the first AnnotatedText of each list is
                                                    // compared, using equals. Changes in later entries
                                                    // emit nothing.
                                                    if (oldText != newText) {
                                                        outer.emit(nodeId, "$newText")
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    mBits = mBits shr 8
                                }
                                if (numb != 8) {
                                    break
                                }
                            }
                            if (i == last) {
                                break
                            }
                            i += 1
                        }
                    }
                    // previous is cleared and refilled from the current snapshot, so the next pass
                    // compares against this one.
                    previous.clear()
                    val updated = outer.snapshot()
                    val keys2 = updated.keys
                    val values = updated.values
                    val metadata2 = updated.metadata
                    val last2 = metadata2.size - 2
                    if (last2 >= 0) {
                        var i2 = 0
                        while (true) {
                            var mBits2 = metadata2[i2]
                            if (((mBits2.inv() shl 7) and mBits2 and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val numb2 = 8 - (i2 - last2).inv().ushr(31)
                                for (j2 in 0 until numb2) {
                                    if ((mBits2 and 255L) < 128L) {
                                        val key2 = keys2[(i2 shl 3) + j2]
                                        val value2 = values[(i2 shl 3) + j2]
                                        val node = (value2 as NodeEntry).node
                                        // Each key gets a fresh NodeSnapshot pairing its node with
                                        // the value outer.snapshot() returns at that moment.
                                        previous.set(key2, NodeSnapshot(node, outer.snapshot()))
                                    }
                                    mBits2 = mBits2 shr 8
                                }
                                if (numb2 != 8) {
                                    break
                                }
                            }
                            if (i2 == last2) {
                                break
                            }
                            i2 += 1
                        }
                    }
                    // The root snapshot is replaced and pending cleared only at the very end. If
                    // anything above throws, pending stays set.
                    outer.rootSnapshot = NodeSnapshot(owner.semanticsOwner.root(), outer.snapshot())
                    outer.pending = false
                }
            }
            else -> {
                // Reached for every kind outside 0 to 28. It empties both maps held by the target,
                // and fails on the cast if either value is not a LinkedHashMap.
                val lifeToken = target as MultiRoleHolder
                (lifeToken.first as LinkedHashMap<*, *>).clear()
                (lifeToken.second as LinkedHashMap<*, *>).clear()
            }
        }
    }
}
