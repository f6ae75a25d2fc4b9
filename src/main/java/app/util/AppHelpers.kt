/*
 * Groups helpers that share no instance state, mostly as companion functions: binding the info
 * screen's views, deciding and scheduling pass alerts, parsing Cache-Control headers, lenient
 * string formatting, window-inset handling, packed-range arithmetic, binary searches over runs,
 * and numeric coercion. The alert functions share one SharedPreferences file whose keys "enabled",
 * "observer", "gps", "lat", "lon", "generation", "plan", "validUntil" and "computedAt" carry state
 * between calls. setAlertsEnabled and saveObserverLocation bump "generation" and drop "plan".
 * scheduleJobs registers the refresh jobs. computePassPlan stores a new plan only if the
 * generation it was given is still current, and then scheduleNotifyJob arms the single notify job.
 * The info-screen functions run in order: bindInfoScreen styles the views and wires the clicks,
 * then calls updatePrivacyOptions and updateRestoreButton, which can also be called again later to
 * refresh state.
 */
package app.util

import ada.Addons.MyBillingManager

import app.ads.ConsentFlow

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.BidiFormatter
import android.text.TextDirectionHeuristics
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import apiclient.ClientHandle
import apiclient.ConnectionCallbacks
import apiclient.ConnectionFailedListener

import app.RootActivity

import app.bootstrap.Catalog

import app.callbacks.ButtonClickHandler

import channels.ChannelSetup

import checks.Preconditions

import com.deluxeware.earthmoon.wp.R
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.internal.ads.id0
import com.google.android.gms.internal.ads.y12
import com.google.android.gms.internal.consent_sdk.w_2
import com.google.android.ump.ConsentInformation

import app.accessibility.AccessibilityHelper

import app.dispatch.PolicyClickListener

import emoji.ApiSignatures
import emoji.EmojiConfig
import emoji.EmojiFontLoader

import frames.LayoutFrame

import gestures.LifeToken

import http.CacheControl
import http.Headers

import httputil.HttpUtil

import layers.LayoutAction

import layoutid.LayoutIdPlaceholder

import measure.LayoutMeasurer

import modifiers.ModifierNode
import modifiers.ModifierState

import monitor.ActivityChecker

import notifications.NotificationChannels

import orbital.alerts.PassNotifyJob
import orbital.alerts.PassPredictor
import orbital.alerts.PassRefreshJob

import org.json.JSONArray

import packing.LongPacker

import placement.AdLoadCallback
import placement.DrawScope
import placement.DrawSurface

import pointer.AdResult

import session.CloseableAd
import session.OrbitalSession

import signatures.LegacySignatures

import surface.ZoomState

import text.PackedRange
import text.Task2

import app.ui.ActionClickListener
import app.ui.InsetsListener
import app.ui.InsetsListener2
import ui.IntPairs
import app.ui.LayoutRerunListener
import app.ui.MarginSnapshot
import app.ui.ShapeStyles
import app.ui.ViewActionRunnable
import app.ui.WindowApi

import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.max

abstract class AppHelpers {

    /**
     * Abstract output hook: a subclass writes len bytes of b starting at off, and may throw
     * IOException.
     */
    @Throws(IOException::class)
    abstract fun writeBuffer(b: ByteArray, off: Int, len: Int)
    /**
     * Abstract; each subclass reports its own position as a Long.
     */
    abstract fun getPosition(): Long
    /**
     * Abstract; a subclass gathers keys from lhs into dst, whose type is a read-only Set.
     */
    abstract fun collectKeys(lhs: ActivityChecker, dst: Set<Any?>)
    /**
     * Abstract count taken from an ActivityChecker.
     */
    abstract fun countItems(rhs: ActivityChecker): Int

    /**
     * Default has no client to build and throws UnsupportedOperationException, so a subclass must
     * override this before createClient can succeed.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        options: w_2,
        optionsImpl: Any?,
        g: p_2,
        h: p_2
    ): ClientHandle = throw UnsupportedOperationException("buildClient must be implemented")

    /**
     * Forwards to buildClient after casting both listeners to p_2; a listener that is not of that
     * type makes the cast throw ClassCastException before buildClient runs.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        options: w_2,
        p: Any?,
        g: ConnectionCallbacks,
        h: ConnectionFailedListener
    ): ClientHandle = buildClient(context, looper, options, p, g as p_2, h as p_2)

    companion object {

        // Links each measurable to the measurer's node whose key matches its layout id, then
        // releases the measurable whether or not a node matched.
        fun attachMeasurables(
            measurer: LayoutMeasurer,
            measurables: List<AdLoadCallback>
        ) {
            for (i in measurables.indices) {
                val m = measurables[i]
                // When the a_2.a call yields null, LayoutIdPlaceholder(11) stands in, so the
                // lookup still has a key to stringify.
                val id = androidx.compose.ui.layout.a_2.a(m) ?: LayoutIdPlaceholder(11)
                val n = measurer.findNode(id.toString())
                if (n != null) {
                    n.measurable = m
                    val scheduler = n.scheduler
                    if (scheduler != null) {
                        // The node's scheduler, if it has one, gets the same measurable so both
                        // refer to the current one.
                        scheduler.measurable = m
                    }
                }
                // Called for every measurable, including ones with no matching node.
                m.release()
            }
        }

        // The restore-purchases button is hidden and disabled once MyBillingManager reports no-ads
        // for this activity, and shown and enabled otherwise; the posted ViewActionRunnable runs
        // after the current layout pass.
        @JvmStatic
        fun updateRestoreButton(activity: RootActivity, root: View) {
            val restoreButton = root.findViewById<View>(R.id.textView_restore)!!
            val noAds = MyBillingManager.hasNoAds(activity)
            restoreButton.visibility = if (noAds) View.GONE else View.VISIBLE
            restoreButton.isEnabled = !noAds
            root.post(ViewActionRunnable(root, 1))
        }

        // Binds the info screen once its layout is inflated: texts, rounded backgrounds, icons and
        // click handlers, then the privacy and restore states, then layout listeners. Every lookup
        // uses !!, so the layout must contain each id named here or a NullPointerException is
        // thrown.
        @JvmStatic
        fun bindInfoScreen(activity: RootActivity, root: View) {
            // Translucent ARGB tint drawn behind the whole screen.
            root.setBackgroundColor(0x3B060A12)
            val developerAttribution = root.findViewById<TextView>(R.id.info_developer_attribution_view)!!
            developerAttribution.setText(R.string.info_developer_attribution)
            val versionLabel = root.findViewById<TextView>(R.id.info_version_label_view)!!
            versionLabel.setText(R.string.info_version_label)
            root.findViewById<TextView>(R.id.info_build_label_view)!!.setText(R.string.info_build_label)
            val versionView = root.findViewById<TextView>(R.id.textView2)!!
            val buildView = root.findViewById<TextView>(R.id.info_build)!!
            // Version and build are fixed values here rather than read from the package manager.
            val versionName = "1.6.0"
            val versionCodeText = Integer.toString(252)
            // Formatter for the current locale; it is used to isolate left-to-right strings so
            // version numbers and the web address keep their order inside right-to-left text.
            val bidi = BidiFormatter.getInstance(activity.resources.configuration.locale)
            val ltr = TextDirectionHeuristics.LTR
            // Wrapping inserts bidi marks around the text; refreshLocale strips those marks before
            // wrapping again.
            versionView.text = bidi.unicodeWrap(versionName, ltr)
            buildView.text = bidi.unicodeWrap(versionCodeText, ltr)
            versionView.textDirection = View.TEXT_DIRECTION_LTR
            buildView.textDirection = View.TEXT_DIRECTION_LTR
            // Close button gets a translucent rounded fill with a faint outline; the last two
            // flags are passed as given to ShapeStyles.
            ShapeStyles.applyRoundedBackground(
                root.findViewById<View>(R.id.buttonClose)!!,
                0x17FFFFFF, 24, 0x1AFFFFFF, true, false
            )
            val websiteLink = root.findViewById<TextView>(R.id.textView3)!!
            websiteLink.text = bidi.unicodeWrap("www.vendor.example", ltr)
            websiteLink.textDirection = View.TEXT_DIRECTION_LTR
            // External-link glyph is 16 dp square with 8 dp of padding before it.
            setIconDrawable(websiteLink, R.drawable.info_external_glyph, 16, 8)
            ShapeStyles.applyRoundedBackground(
                websiteLink, 0x00000000, 12, 0x1AFFFFFF, true, false
            )
            // Each ActionClickListener code picks the action for its view; the same activity is
            // passed so the action can start intents from it.
            websiteLink.setOnClickListener(ActionClickListener(1, activity))
            val policyGroup = root.findViewById<View>(R.id.textView_terms_privacy)!!
            ShapeStyles.applyRoundedBackground(
                policyGroup, 0x0EFFFFFF, 18, 0x00000000, false, false
            )
            policyGroup.clipToOutline = true
            // These six rows share one icon and background treatment; their click handlers are
            // attached separately below.
            val linkIds = intArrayOf(
                R.id.textView4,
                R.id.textView_privacy,
                R.id.textView_terms,
                R.id.info_privacy_options,
                R.id.info_leave_review,
                R.id.info_manage_subscriptions
            )
            // Each id is looked up with !!, so a layout missing any of them fails here.
            for (id in linkIds) {
                val v = root.findViewById<TextView>(id)!!
                // Privacy options gets a chevron because it opens an in-app form; the other rows
                // get the external-link glyph, all 20 dp with 12 dp padding.
                setIconDrawable(v,
                    if (id == R.id.info_privacy_options) R.drawable.info_chevron_glyph
                    else R.drawable.info_external_glyph,
                    20, 12)
                ShapeStyles.applyRoundedBackground(
                    v, 0x00000000, 12, 0x1AFFFFFF, true, false
                )
            }
            // Four rows use ActionClickListener codes, privacy uses PolicyClickListener and
            // privacy options uses ButtonClickHandler bound to root.
            root.findViewById<View>(R.id.textView4)!!.setOnClickListener(ActionClickListener(3, activity))
            root.findViewById<View>(R.id.textView_privacy)!!.setOnClickListener(PolicyClickListener(1))
            root.findViewById<View>(R.id.textView_terms)!!.setOnClickListener(ActionClickListener(4, activity))
            root.findViewById<View>(R.id.info_privacy_options)!!.setOnClickListener(ButtonClickHandler(root, 9))
            root.findViewById<View>(R.id.info_leave_review)!!.setOnClickListener(ActionClickListener(5, activity))
            root.findViewById<View>(R.id.info_manage_subscriptions)!!.setOnClickListener(ActionClickListener(6, activity))
            // Restore button styling and click are set here; its visibility is decided later by
            // updateRestoreButton.
            val restoreButton = root.findViewById<TextView>(R.id.textView_restore)!!
            ShapeStyles.applyRoundedBackground(
                restoreButton, 0x0EFFFFFF, 16, 0x1AFFFFFF, true, false
            )
            restoreButton.setOnClickListener(ActionClickListener(7, activity))
            ShapeStyles.applyRoundedBackground(
                root.findViewById<View>(R.id.image_banner)!!, 0x11FFFFFF, 20, 0x00000000, false, false
            )
            val weatherIcon = root.findViewById<View>(R.id.info_wn_icon)!!
            // Corner radius in pixels for the white icon tile; 12 dp at density 3.0 gives 36 px.
            val cornerPx = dpToPx(root, 12).toFloat()
            weatherIcon.background = GradientDrawable().apply {
                setColor(0xFFFFFFFF.toInt())
                cornerRadius = cornerPx
            }
            weatherIcon.clipToOutline = true
            val weatherHeader = root.findViewById<View>(R.id.info_wn_header)!!
            ShapeStyles.applyRoundedBackground(
                weatherHeader, 0x00000000, 12, 0x1AFFFFFF, true, false
            )
            val weatherTitle = root.findViewById<TextView>(R.id.info_weathernow)!!
            // Title is wrapped as left-to-right like the version, so a right-to-left locale keeps
            // its word order.
            weatherTitle.text = bidi.unicodeWrap(activity.getString(R.string.info_weathernow), ltr)
            // Screen readers announce the header as the title followed by the forecasts string,
            // joined by a period.
            weatherHeader.contentDescription =
                "${weatherTitle.text}. ${activity.getString(R.string.info_wn_forecasts)}"
            weatherHeader.setOnClickListener(ActionClickListener(0, activity))
            val weatherDownloadText = root.findViewById<TextView>(R.id.info_wn_download)!!
            // API 28 and up use AccessibilityHelper's medium typeface; older versions create
            // sans-serif-medium with style 0 (normal).
            weatherDownloadText.typeface =
                if (Build.VERSION.SDK_INT >= 28) AccessibilityHelper.mediumTypeface()
                else Typeface.create("sans-serif-medium", 0)
            ShapeStyles.applyRoundedBackground(
                weatherDownloadText, 0xFFF1F4F8.toInt(), 14, 0x14000000, true, false
            )
            weatherDownloadText.setOnClickListener(ActionClickListener(2, activity))
            // Sets the initial privacy row and restore button states; both functions are public so
            // they can be called again when consent or purchases change.
            updatePrivacyOptions(root)
            updateRestoreButton(activity, root)

            // One runnable is shared by the root and child listeners so any layout change reruns
            // the same update.
            val layoutUpdate = ViewActionRunnable(root, 2)
            // Same listener instance is added to root and to the six views below, so each of their
            // layout changes triggers it.
            val layoutListener = LayoutRerunListener(root, layoutUpdate, 0)
            root.addOnLayoutChangeListener(layoutListener)

            // These containers can change size independently of root, so each gets the listener
            // too.
            for (id in intArrayOf(
                R.id.info_content,
                R.id.info_scroll,
                R.id.info_version_row,
                R.id.info_scroll_frame,
                R.id.info_build_row,
                R.id.info_wn_header
            )) {
                root.findViewById<View>(id)!!.addOnLayoutChangeListener(layoutListener)
            }
            // Posted once so the update also runs after the first layout, before any layout change
            // has occurred.
            root.post(layoutUpdate)
        }

        // The row and its divider are shown only while privacy options are required. With no consent
        // form both are hidden.
        @JvmStatic
        fun updatePrivacyOptions(root: View) {
            // A missing form compares as null, which is never REQUIRED, so canShow is false.
            val canShow = ConsentFlow.consentForm?.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            val optionsView = root.findViewById<View>(R.id.info_privacy_options)!!
            optionsView.visibility = if (canShow) View.VISIBLE else View.GONE
            optionsView.isEnabled = canShow
            root.findViewById<View>(R.id.info_options_divider)!!.visibility =
                if (canShow) View.VISIBLE else View.GONE
            // Posted so the layout update sees the new visibility after the views re-measure.
            root.post(ViewActionRunnable(root, 0))
        }

        fun parseCacheControl(headers: Headers): CacheControl {
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false

            var canUseHeaderValue = true
            var headerValue: String? = null

            // Headers are read in order, so with two max-age directives across headers the last
            // one wins.
            for (i in 0 until headers.size) {
                val name = headers.name(i)
                val value = headers.value(i)

                // A second Cache-Control header still gets parsed; it only stops the raw value
                // from being reused.
                if (name.startsWith("Cache-Control", ignoreCase = true)) {
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                } else if (name.startsWith("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    // Non-cache headers skip the parse loop entirely.
                    continue
                }

                // Each pass reads one directive up to '=', ',' or ';'. For "max-age=60, private"
                // the first pass yields max-age with "60", the second yields "private" with no
                // parameter after trimming.
                var pos = 0
                while (pos < value.length) {
                    val tokenStart = pos
                    // The scan stops at the first separator, so directive text can include spaces,
                    // which the trim then removes.
                    while (pos < value.length && !"=,;".contains(value[pos])) pos++
                    val directive = value.substring(tokenStart, pos).trim()
                    // Null when the directive is followed by ',' or ';' or ends the value; pos
                    // then skips that separator.
                    val parameter: String?

                    if (pos == value.length || value[pos] == ',' || value[pos] == ';') {
                        // At the end of the value this steps pos past length, which ends the outer
                        // while loop.
                        pos++
                        parameter = null
                    } else {
                        // Steps over the '=' before reading the parameter.
                        pos++
                        // skip spaces and tabs before the parameter
                        while (pos < value.length && (value[pos] == ' ' || value[pos] == '\t')) pos++
                        if (pos < value.length && value[pos] == '"') {
                            // Quoted parameter: text runs to the next '"', or to the end of the
                            // value when there is no closing quote.
                            pos++
                            val parameterValueEnd = value.indexOf('"', pos).let { if (it == -1) value.length else it }
                            parameter = value.substring(pos, parameterValueEnd)
                            // Lands just past the closing quote; a following ',' then reads as an
                            // empty directive, matches nothing and is skipped.
                            pos = parameterValueEnd + 1
                        } else {
                            // Unquoted parameter runs up to the next ',' or ';' and is trimmed,
                            // e.g. "max-age= 60 ;" gives "60".
                            val parameterStart = pos
                            while (pos < value.length && !",;".contains(value[pos])) pos++
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    }

                    when {
                        "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                        "no-store".equals(directive, ignoreCase = true) -> noStore = true
                        "max-age".equals(directive, ignoreCase = true) -> maxAgeSeconds =
                            HttpUtil.parseSeconds(-1, parameter)

                        "s-maxage".equals(directive, ignoreCase = true) -> sMaxAgeSeconds =
                            HttpUtil.parseSeconds(-1, parameter)

                        "private".equals(directive, ignoreCase = true) -> isPrivate = true
                        "public".equals(directive, ignoreCase = true) -> isPublic = true
                        "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate = true
                        "max-stale".equals(directive, ignoreCase = true) -> maxStaleSeconds =
                            HttpUtil.parseSeconds(Int.MAX_VALUE, parameter)

                        "min-fresh".equals(directive, ignoreCase = true) -> minFreshSeconds =
                            HttpUtil.parseSeconds(-1, parameter)

                        "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached = true
                        "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                        "immutable".equals(directive, ignoreCase = true) -> immutable = true
                    }
                }
            }

            // Argument order must match the CacheControl constructor; the last argument is the raw
            // value or null as decided above.
            return CacheControl(
                noCache,
                noStore,
                maxAgeSeconds,
                sMaxAgeSeconds,
                isPrivate,
                isPublic,
                mustRevalidate,
                maxStaleSeconds,
                minFreshSeconds,
                onlyIfCached,
                noTransform,
                immutable,
                if (canUseHeaderValue) headerValue else null
            )
        }

        // Replaces each "%s" with the next argument in order. Extra arguments are appended as "
        // [a, b]", and extra placeholders stay as literal "%s". Examples: ("a %s b", 1, 2) gives
        // "a 1 b [2]"; ("%s-%s", 1) gives "1-%s". Other format specifiers are copied literally.
        fun formatTemplate(template: String, vararg args: Any?): String {
            val builder = StringBuilder(template.length + args.size * 16)
            var templateStart = 0
            var i = 0
            // Stops early when the template has no more "%s", leaving i at the first unused
            // argument.
            while (i < args.size) {
                val placeholderIndex = template.indexOf("%s", templateStart)
                // With no arguments the loop never runs and the template is copied unchanged.
                if (placeholderIndex == -1) break

                builder.append(template, templateStart, placeholderIndex)
                builder.append(safeToString(args[i]))

                templateStart = placeholderIndex + 2
                i++
            }

            // Copies the tail after the last used placeholder, including any unused "%s".
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                // The first extra argument is written without a leading comma; each later one gets
                // ", ".
                builder.append(" [")
                builder.append(safeToString(args[i++]))
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(safeToString(args[i++]))
                }
                builder.append(']')
            }

            return builder.toString()
        }

        // Returns "null" for null and the object's own toString otherwise. When that toString
        // throws an Exception it logs a warning and returns a marker such as "<pkg.Foo@1b6d3586
        // threw java.lang.IllegalStateException>". Errors that are not Exceptions are not caught.
        fun safeToString(o: Any?): String {
            if (o == null) return "null"
            try {
                return o.toString()
            } catch (e: Exception) {
                // Built from the class name and identity hash, so the marker never calls the
                // failing toString again.
                val objectToString = o.javaClass.name +
                    '@' +
                    java.lang.Integer.toHexString(System.identityHashCode(o))
                val warning = "Exception during lenientFormat for $objectToString"
                // Logged under a fixed logger name and method name, with the exception attached.
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", warning, e)
                // Angle brackets set the marker apart from a normal value in the formatted text.
                return "<$objectToString threw ${e.javaClass.name}>"
            }
        }

        // True only when an observer location has been saved. If that location came from GPS
        // ("gps" flag), at least one location permission must still be granted; a location without
        // the gps flag needs no permission.
        @JvmStatic
        fun hasObserverLocation(context: Context): Boolean {
            val p = getPrefs(context)
            // "observer" is set by saveObserverLocation.
            if (!p.getBoolean("observer", false)) return false
            // Both permissions must be missing to fail; holding only coarse or only fine is
            // enough.
            if (p.getBoolean("gps", false) &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) return false
            return true
        }

        // False when notifications cannot reach the user: the runtime permission on API 33 and up,
        // the app-wide switch, or, on API 26 and up, the alert channel set to no importance. A
        // channel that NotificationChannels cannot find does not block.
        @JvmStatic
        fun canPostNotifications(context: Context): Boolean {
            val nm = context.getSystemService(NotificationManager::class.java)!!
            // Below API 33 there is no runtime notification permission, so this check is skipped.
            if (Build.VERSION.SDK_INT >= 33 &&
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) return false
            // Covers the user turning off all notifications for the app.
            if (!nm.areNotificationsEnabled()) return false
            // Null channel (not yet created) falls through to true; only IMPORTANCE_NONE returns
            // false.
            if (Build.VERSION.SDK_INT >= 26) NotificationChannels.getChannel(nm)?.let { if (it.importance == NotificationManager.IMPORTANCE_NONE) return false }
            return true
        }

        // Alerts are live only when the stored "enabled" flag, an usable observer location and
        // notification delivery all hold; most alert functions check this before acting.
        fun isPassAlertsActive(context: Context) =
            getPrefs(context).getBoolean("enabled", false) &&
                hasObserverLocation(context) && canPostNotifications(context)

        // Reconciles stored state with current conditions, e.g. after a permission was revoked.
        // Active alerts get their jobs ensured; the other two branches make sure nothing stays
        // scheduled.
        @JvmStatic
        @Synchronized
        fun syncAlertState(context: Context) {
            // The preconditions checked here can change outside the app, so the flag alone is not
            // trusted.
            if (!isPassAlertsActive(context)) {
                // Flag still on but conditions failed: turning it off also bumps the generation
                // and drops the plan, so a stale plan cannot be used later.
                if (getPrefs(context).getBoolean("enabled", false)) {
                    setAlertsEnabled(context, false)
                } else {
                    // Already off: only leftover jobs and the notification are cleared.
                    cancelAlertJobs(context)
                }
            } else {
                scheduleJobs(context)
            }
        }

        // Enabling is stored only if location and notifications allow it, so asking for true can
        // still store false. Every call starts a new generation and drops the plan, which makes a
        // plan computation still in progress discard its result.
        @JvmStatic
        @Synchronized
        fun setAlertsEnabled(context: Context, enabled: Boolean) {
            val p = getPrefs(context)
            // Disabling skips the checks, since false && ... never evaluates them.
            val on = enabled && hasObserverLocation(context) && canPostNotifications(context)
            // apply() writes asynchronously, but later reads through the same SharedPreferences
            // instance see the new values at once.
            p.edit().putBoolean("enabled", on)
                .putLong("generation", p.getLong("generation", 0L) + 1L)
                .remove("plan").apply()
            // Channel is created before scheduling so a notification posted by the jobs has a
            // channel on API 26 and up.
            if (on) { createAlertChannel(context); scheduleJobs(context) } else cancelAlertJobs(context)
        }

        // No-op below API 26, where notification channels do not exist; creating a channel that
        // already exists only updates it.
        fun createAlertChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= 26) {
                val notificationManager = context.getSystemService(NotificationManager::class.java)!!
                // Called before the channel is built; its effect is defined by ChannelSetup.
                ChannelSetup.prepare()
                notificationManager.createNotificationChannel(
                    NotificationChannels.createChannel(context.getString(R.string.pass_channel))
                )
            }
        }

        // Shows a fresh location fix, e.g. "48.8566°, 2.3522°".
        @JvmStatic
        fun showCoordinates(context: Context, latitude: Double, longitude: Double) {
            // Four decimals in the default locale, so some locales print a comma as the decimal
            // separator.
            val text = String.format(java.util.Locale.getDefault(), "%.4f°, %.4f°", latitude, longitude)
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }

        // Stores a location fix as the observer. Out-of-range or non-finite coordinates are
        // dropped silently with nothing written. A stored fix marks the observer as GPS-based,
        // starts a new generation and drops the plan.
        @JvmStatic
        @Synchronized
        fun saveObserverLocation(context: Context, latitude: Double, longitude: Double) {
            // Latitude beyond ±90, longitude beyond ±180, NaN or infinity each return here.
            if (!latitude.isFinite() || !longitude.isFinite() || kotlin.math.abs(latitude) > 90.0 || kotlin.math.abs(longitude) > 180.0) return
            val p = getPrefs(context)
            // Doubles are stored as raw long bits because SharedPreferences has no double type;
            // computePassPlan reads them back with longBitsToDouble.
            p.edit().putBoolean("observer", true)
                .putLong("lat", java.lang.Double.doubleToLongBits(latitude))
                .putLong("lon", java.lang.Double.doubleToLongBits(longitude))
                .putBoolean("gps", true)
                .putLong("generation", p.getLong("generation", 0L) + 1L)
                .remove("plan").apply()
            // Rescheduling only when alerts are enabled; scheduleJobs repeats the full active
            // check itself.
            if (getPrefs(context).getBoolean("enabled", false)) scheduleJobs(context)
        }

        // Cancels both refresh jobs (47001 periodic, 47011 one-shot), the notify job 47002 and any
        // shown notification with id 47003. Cancelling ids that are not scheduled is harmless.
        fun cancelAlertJobs(context: Context) {
            val js = context.getSystemService(JobScheduler::class.java)!!
            js.cancel(47001); js.cancel(47011); js.cancel(47002)
            context.getSystemService(NotificationManager::class.java)!!.cancel(47003)
        }

        // Ensures the refresh jobs exist and re-arms the notify job. Only missing refresh jobs are
        // scheduled, so calling this often does not restart the periodic timer.
        fun scheduleJobs(context: Context) {
            // Inactive alerts schedule nothing here, and existing jobs are left for
            // cancelAlertJobs to remove.
            if (!isPassAlertsActive(context)) return
            val js = context.getSystemService(JobScheduler::class.java)!!
            // Periodic refresh every 6 hours with a 1-hour flex window, needs any network and
            // survives reboots.
            if (js.getPendingJob(47001) == null)
                js.schedule(JobInfo.Builder(47001, ComponentName(context, PassRefreshJob::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPeriodic(6L * 3_600_000L, 3_600_000L).setPersisted(true).build())
            // One-shot refresh at least 1 second out so a plan can be computed soon; it is not
            // persisted.
            if (js.getPendingJob(47011) == null)
                js.schedule(JobInfo.Builder(47011, ComponentName(context, PassRefreshJob::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setMinimumLatency(1_000L).build())
            // Notify timing is recomputed from whatever plan is currently stored.
            scheduleNotifyJob(context)
        }

        // Arms at most one notify job, for 15 minutes before the next planned rise. Any earlier
        // notify job is cancelled first, so an inactive state or stale plan leaves none.
        @Synchronized
        fun scheduleNotifyJob(context: Context) {
            val js = context.getSystemService(JobScheduler::class.java)!!
            // Cancelled before any early return, so turning alerts off or losing the plan also
            // drops the pending notify job.
            js.cancel(47002)
            if (!isPassAlertsActive(context)) return
            val p = getPrefs(context)
            val now = System.currentTimeMillis()
            // A plan computed more than a minute in the future (the clock moved back) or past its
            // validUntil is ignored.
            if (p.getLong("computedAt", 0L) > now + 60_000L || p.getLong("validUntil", 0L) <= now) return
            try {
                // Plan is a flat JSON array of rise, culmination, set, elevation per pass; a
                // missing plan parses as empty and schedules nothing.
                val plan = JSONArray(p.getString("plan", "[]"))
                var i = 0
                // Only complete groups of four are read; a trailing partial group is ignored.
                while (i + 3 < plan.length()) {
                    val rise = plan.getLong(i)
                    // First rise that is both in the future and later than the stored "lastRise"
                    // wins; earlier entries are skipped.
                    if (rise > now && rise > p.getLong("lastRise", 0L)) {
                        // Rise one hour away gives a 45-minute delay; a rise 10 minutes away gives
                        // a negative value, raised to 1 second.
                        val delay = maxOf(1_000L, rise - 900_000L - now)
                        // Deadline is five minutes after the earliest start, and the job survives
                        // reboots.
                        js.schedule(JobInfo.Builder(47002, ComponentName(context, PassNotifyJob::class.java))
                            .setMinimumLatency(delay).setOverrideDeadline(delay + 300_000L).setPersisted(true).build())
                        return
                    }
                    i += 4
                }
            } catch (_: Exception) { }
        }

        // Predicts passes for the catalog entry with id 25544 over the next 24 hours or until the
        // data expires. It keeps the passes that fit the rules below, stores them as the plan,
        // then arms the notify job. The result is dropped if the alert generation changed since
        // the caller read it.
        @JvmStatic
        fun computePassPlan(context: Context, catalog: Catalog?, generation: Long) {
            // Early exit before any work when alerts are off or the caller's generation is already
            // stale.
            if (!isPassAlertsActive(context) || getPrefs(context).getLong("generation", 0L) != generation) return
            if (catalog == null) return
            // binarySearch needs noradIds sorted ascending; a missing id gives a negative index
            // and the function returns.
            val issIndex = Arrays.binarySearch(catalog.noradIds.copyOf(), 25544)
            if (issIndex < 0) return
            val now = System.currentTimeMillis()
            // Expiry is compared with System.currentTimeMillis() values, so it must be in
            // milliseconds despite the getter's name.
            val expiry = catalog.getExpirySeconds(25544)
            val epoch = catalog.epochs.copyOf()[issIndex]
            // Epoch is compared with now times 1000, so it is in microseconds; it must not lie in
            // the future and must be at most 172,800,000,000 µs (48 hours) old.
            if (expiry <= now || epoch > now * 1000L || now * 1000L - epoch > 172_800_000_000L) return
            // Each entry owns nine consecutive values in the flat elements array.
            val elements = catalog.elements.copyOf().copyOfRange(issIndex * 9, issIndex * 9 + 9)
            val prefs = getPrefs(context)
            // Stored bits of 0 decode to 0.0, so a missing location reads as latitude and
            // longitude 0.
            val latitude = java.lang.Double.longBitsToDouble(prefs.getLong("lat", 0L))
            val longitude = java.lang.Double.longBitsToDouble(prefs.getLong("lon", 0L))
            // Window runs in microseconds from now to the earlier of now plus 24 hours and expiry.
            val starts = PassPredictor.calculate(epoch, elements, latitude, longitude,
                now * 1000L, minOf(now + 24 * 3_600_000L, expiry) * 1000L)
            val zone = TimeZone.getDefault()
            val accepted = java.util.ArrayList<Long>()
            // Output must come in groups of four and hold at most 16 passes; anything else gives
            // an empty plan, which is still stored.
            if (starts != null && starts.size % 4 == 0 && starts.size <= 64 && now > 0L && expiry > now)
            {
                val perDayCount = HashMap<String, Int>()
                var last = 0L
                var i = 0
                while (i < starts.size) {
                    // Rise, culmination and set are compared with millisecond times below, so they
                    // are epoch milliseconds.
                    val rise = starts[i]; val culmination = starts[i + 1]
                    val set = starts[i + 2]; val elevation = starts[i + 3]
                    // A pass must have strictly increasing rise, culmination no earlier than rise,
                    // set after culmination and a peak elevation of 20 to 90 degrees.
                    if (rise.isFinite() && culmination.isFinite() && set.isFinite() && elevation.isFinite() &&
                        rise > last && culmination >= rise && set > culmination && elevation >= 20.0 && elevation <= 90.0)
                    {
                        // last advances for every valid pass, even one dropped later by the time
                        // rules, so rises must keep increasing past it.
                        last = rise.toLong()
                        // Alert time is 15 minutes before rise, matching the offset used in
                        // scheduleNotifyJob.
                        val risemM = last - 15 * 60_000L
                        // Alert must be over a minute away, the pass must set before expiry and
                        // rise within 24 hours.
                        if (risemM > now + 60_000L &&
                            set <= expiry && rise <= now + 24 * 3_600_000L)
                        {
                            // Hour is taken in the device's default time zone at the alert time.
                            val c = Calendar.getInstance(zone).apply { timeInMillis = risemM }
                            val hour = c.get(Calendar.HOUR_OF_DAY)
                            // Alerts from 08:00 to 21:59 local pass: a rise at 22:10 alerts at
                            // 21:55 and is kept, a rise at 07:50 alerts at 07:35 and is dropped.
                            if (hour in 8..21) {
                                // Year plus day-of-year keys the local day, so days in different
                                // years never collide.
                                val day = "${c.get(Calendar.YEAR)}/${c.get(Calendar.DAY_OF_YEAR)}"
                                // At most two passes per local day; the third and later on the
                                // same day are dropped.
                                if ((perDayCount.getOrDefault(day, 0)) < 2) {
                                    perDayCount[day] = perDayCount.getOrDefault(day, 0) + 1
                                    accepted.add(last); accepted.add(culmination.toLong())
                                    accepted.add(set.toLong()); accepted.add(Math.round(elevation))
                                }
                            }
                        }
                    }
                    i += 4
                }
            }
            // Recheck and write share one block so settings that changed during the prediction
            // cannot be overwritten by this older result.
            synchronized(this) {
                // Either check failing here discards the prediction without writing anything.
                if (!isPassAlertsActive(context) || prefs.getLong("generation", 0L) != generation) return
                val encoded = JSONArray()
                for (value in accepted) encoded.put(value)
                // validUntil is the data expiry and computedAt is the time read at the start;
                // scheduleNotifyJob uses both to judge freshness.
                prefs.edit().putString("plan", encoded.toString()).putLong("validUntil", expiry)
                    .putLong("computedAt", now).apply()
                // New plan takes effect at once by re-arming the notify job.
                scheduleNotifyJob(context)
            }
        }

        // Single private preferences file that holds all pass-alert state.
        @JvmStatic
        fun getPrefs(context: Context): SharedPreferences =
            context.getSharedPreferences("earthmoon.pass_alerts.v1", Context.MODE_PRIVATE)

        // Opens url in whatever app handles ACTION_VIEW; when none does, a short toast is shown
        // instead of crashing.
        @JvmStatic
        fun openUrl(activity: Activity, url: String) {
            try {
                // Uri.parse does not validate, so a malformed url only fails here when no activity
                // matches.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.info_open_unavailable, Toast.LENGTH_SHORT).show()
            }
        }

        // Reads four values as left, top, right, bottom; a shorter array throws
        // IndexOutOfBoundsException. A null target does nothing.
        @JvmStatic
        fun applyPadding(target: View?, padding: IntArray) {
            // Replaces all existing padding, so earlier padding is lost.
            target?.setPadding(padding[0], padding[1], padding[2], padding[3])
        }

        // Pads a RootActivity screen (info, settings) by the window insets InsetsListener2 saved
        // last, left, top, right and bottom. A view of another activity is left as it is.
        @JvmStatic
        fun applyInsets(view: View?) {
            val activity = view?.context as? RootActivity ?: return
            applyPadding(view, intArrayOf(activity.insetLeft, activity.insetTop, activity.insetRight, activity.insetBottom))
        }

        // Re-applies the locale-dependent texts of the info screen (labels, and the LTR-wrapped
        // version, build, website and weather title), e.g. after the app language changed while
        // the activity was in the background.
        @JvmStatic
        fun refreshLocale(activity: RootActivity) {
            // Nothing to refresh until the info screen exists.
            val root: View = activity.infoScreen ?: return
            val bidi = BidiFormatter.getInstance(activity.resources.configuration.locale)
            val ltr = TextDirectionHeuristics.LTR
            root.findViewById<TextView>(R.id.info_developer_attribution_view)?.setText(R.string.info_developer_attribution)
            root.findViewById<TextView>(R.id.info_version_label_view)?.setText(R.string.info_version_label)
            root.findViewById<TextView>(R.id.info_build_label_view)?.setText(R.string.info_build_label)
            // The old bidi marks are dropped first, so repeated calls do not stack them.
            val marks = Regex("[\u200E\u200F\u202A-\u202E]")
            val version = root.findViewById<TextView>(R.id.textView2) ?: return
            // Each lookup that fails stops the whole refresh, so later fields stay in their old
            // language.
            version.text = bidi.unicodeWrap(version.text.toString().replace(marks, ""), ltr)
            val build = root.findViewById<TextView>(R.id.info_build) ?: return
            build.text = bidi.unicodeWrap(build.text.toString().replace(marks, ""), ltr)
            val weatherTitle = root.findViewById<TextView>(R.id.info_weathernow) ?: return
            weatherTitle.text = bidi.unicodeWrap(activity.getString(R.string.info_weathernow), ltr)
            root.findViewById<View>(R.id.info_wn_header)?.contentDescription =
                "${weatherTitle.text}. ${activity.getString(R.string.info_wn_forecasts)}"
        }

        // Publishes the launcher shortcut "Set wallpaper" (API 25+), which opens the system
        // live-wallpaper preview for the Earth wallpaper. Failures (rate limit, no launcher) are
        // ignored.
        @JvmStatic
        fun initShortcuts(activity: Activity) {
            if (Build.VERSION.SDK_INT < 25) return
            try {
                // Null service ends the call without publishing anything.
                val manager = activity.getSystemService(android.content.pm.ShortcutManager::class.java) ?: return
                val intent = Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(activity, wallpaper.MyWallpaper_Service::class.java))
                val shortcut = android.content.pm.ShortcutInfo.Builder(activity, "set_wallpaper")
                    .setShortLabel(activity.getString(R.string.accessibility_set_wallpaper))
                    .setIcon(android.graphics.drawable.Icon.createWithResource(activity, R.drawable.hud_wallpaper))
                    .setIntent(intent)
                    .build()
                // Assigning the list replaces every dynamic shortcut the app had with this single
                // one.
                manager.dynamicShortcuts = listOf(shortcut)
            } catch (e: RuntimeException) {
                Log.w("Shortcuts", "shortcut not published: " + e.javaClass.simpleName)
            }
        }

        // Case-sensitive: only the exact strings "GET" and "HEAD" return false, so "get" returns
        // true.
        fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

        // Rounds to the nearest pixel: 12 dp at density 2.75 is 33.0, so 33 px.
        @JvmStatic
        fun dpToPx(view: View, value: Int): Int =
            Math.round(value * view.resources.displayMetrics.density)

        // Puts a square icon of sizeDp at the end side of the text, which is the right in
        // left-to-right layouts and the left in right-to-left ones.
        fun setIconDrawable(view: TextView, iconRes: Int, sizeDp: Int, paddingDp: Int) {
            val icon = view.context.getDrawable(iconRes)
            // Bounds must be set because setCompoundDrawablesRelative, unlike the
            // WithIntrinsicBounds variant, keeps the drawable's own bounds.
            icon?.setBounds(0, 0, dpToPx(view, sizeDp), dpToPx(view, sizeDp))
            view.compoundDrawablePadding = dpToPx(view, paddingDp)
            // Only the end slot is set; any start, top or bottom drawables are cleared.
            view.setCompoundDrawablesRelative(null, null, icon, null)
        }

        // Draws one layout frame at its left/top position. A frame whose transform and alpha
        // values are all NaN is drawn directly; otherwise it is placed as a layer carrying those
        // values.
        fun drawLayoutNode(canvas: DrawSurface, scope: DrawScope, layout: LayoutFrame) {
            // Visibility 8 skips drawing entirely.
            if (layout.visibility == 8) return
            // NaN marks an unset value, so all nine unset means no layer is needed.
            if (layout.rotationX.isNaN() && layout.rotationY.isNaN() && layout.rotationZ.isNaN() &&
                layout.translationX.isNaN() && layout.translationY.isNaN() && layout.translationZ.isNaN() &&
                layout.scaleX.isNaN() && layout.scaleY.isNaN() && layout.alpha.isNaN()
            ) {
                // The "- 0" offsets leave left and top unchanged before packing them into one
                // value.
                DrawSurface.drawAt(canvas, scope, IntPairs.pack(layout.left - 0, layout.top - 0))
                return
            }
            // Layer block applies this frame's properties when the layer is drawn.
            val layerBlock = LayoutAction(layout, 25)
            val left = layout.left - 0
            val top = layout.top - 0
            // Unset translationZ gives a z-index of 0.
            val zIndex = if (layout.translationZ.isNaN()) 0.0f else layout.translationZ
            val position = IntPairs.pack(left, top)
            DrawSurface.prepare(canvas, scope)
            // Position is offset by the scope's own offset before placing.
            scope.placeAt(CloseableAd.add(position, scope.offset), zIndex, layerBlock)
        }

        // Alpha exactly 1 returns content itself with no extra layer; any other value, including
        // values above 1, adds one.
        fun WithAlpha(content: ZoomState, alpha: Float): ZoomState {
            if (alpha == 1f) return content
            return androidx.compose.ui.graphics.a_2.b(content, 0.0f, 0.0f, alpha, 0.0f, null, true, 126971)
        }

        // Attaches a ModifierNode built from the four states when enabled, and returns content
        // unchanged when not.
        @Composable
        fun rememberModifier(
            content: ZoomState,
            formatState: ModifierState,
            ws: AdResult,
            topology: OrbitalSession,
            styleState: LifeToken,
            enabled: Boolean
        ): ZoomState {
            // Skipping remember while disabled means toggling enabled off and back on creates a
            // new node.
            if (!enabled) return content
            // Node is kept across recompositions and rebuilt only when one of the four keys
            // changes.
            val slider = remember(formatState, ws, topology, styleState) {
                ModifierNode(formatState, ws, topology, styleState)
            }
            return content.then(slider)
        }

        // Finds the run whose start <= x < end in runs sorted by start and not overlapping. When
        // none contains x it returns -(insertion point + 1), as Arrays.binarySearch does. For runs
        // 0..5 and 5..9, x 5 gives 1 and x 9 gives -3.
        fun binarySearchByStart(
            x: Int,
            runs: List<Task2>
        ): Int {
            var lo = 0
            var hi = runs.size - 1
            // Empty list leaves hi at -1, so the loop is skipped and -1 is returned.
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                // End is exclusive: x equal to a run's end searches to the right.
                val cmp = when {
                    runs[mid].start > x -> 1
                    runs[mid].end   <= x -> -1
                    else            -> 0
                }
                when {
                    cmp < 0 -> lo = mid + 1
                    cmp > 0 -> hi = mid - 1
                    else    -> return mid
                }
            }
            // Always negative, so callers can tell a miss from index 0.
            return -(lo + 1)
        }

        // Calls action on each non-empty run that begins before the packed range's end, starting
        // with the run holding its start. Runs must be sorted as binarySearchByStart expects.
        fun forEachInRange(
            list: List<Task2>,
            range: Long,
            action: (Task2) -> Unit
        ) {
            val rangeStart = PackedRange.start(range)
            val rangeEnd = PackedRange.end(range)

            // A miss is turned back into the insertion point, the first run starting after
            // rangeStart.
            val idx = binarySearchByStart(rangeStart, list).let { if (it < 0) -(it + 1) else it }

            var i = idx
            val size = list.size
            while (i < size) {
                val banner = list[i]
                // Sorted runs mean no later run can start inside the range once one starts at or
                // past its end.
                if (banner.start >= rangeEnd) break
                // Zero-length runs are passed over but do not stop the walk.
                if (banner.start != banner.end) action(banner)
                i++
            }
        }

        // Adjusts the packed range left for the removal of the packed range right, as the cases
        // below show. With left 10..20: right 2..5 gives 7..17; 12..15 gives 10..17; 15..25 gives
        // 10..15; 5..12 gives 5..13; 5..25 gives 5..5; right 25..30 leaves it 10..20.
        fun intersectLongRanges(left: Long, right: Long): Long {
            var nStart = PackedRange.start(left)
            var nEnd = PackedRange.end(left)

            // First branch handles any overlap; the second a right that lies wholly before left.
            when {
                PackedRange.start(right) < PackedRange.end(left) &&
                PackedRange.start(left) < PackedRange.end(right) -> {
                    // Three overlap shapes: right covers left, left covers right, or a partial
                    // overlap at one end.
                    when {
                        // Right covers left, so left collapses to an empty range at right's start.
                        PackedRange.start(right) <= PackedRange.start(left) &&
                        PackedRange.end(left) <= PackedRange.end(right) -> {
                            nStart = PackedRange.start(right)
                            nEnd = nStart
                        }
                        // Right lies inside left, so only the end moves back by right's length.
                        PackedRange.start(left) <= PackedRange.start(right) &&
                        PackedRange.end(right) <= PackedRange.end(left) -> {
                            nEnd -= PackedRange.length(right)
                        }
                        else -> {
                            // Partial overlap: right starting after left's start cuts left's tail;
                            // otherwise left's head is cut and it shifts to begin at right's
                            // start.
                            val rStart = PackedRange.start(right)
                            if (nStart >= PackedRange.end(right) || rStart > nStart) {
                                nEnd = PackedRange.start(right)
                            } else {
                                nStart = PackedRange.start(right)
                                nEnd -= PackedRange.length(right)
                            }
                        }
                    }
                }
                // No overlap and left ends after right's start means right is wholly before left,
                // so both ends shift back by right's length.
                nEnd > PackedRange.start(right) -> {
                    nStart -= PackedRange.length(right)
                    nEnd -= PackedRange.length(right)
                }
            }

            return LongPacker.pack(nStart, nEnd)
        }

        // Lets content draw behind the status bar, navigation bar and cutout with transparent
        // bars, then installs an insets listener on the content view to pad it back.
        @JvmStatic
        fun setupImmersiveWindow(activity: Activity) {
            val window = activity.window
            // Translucent and fullscreen flags conflict with drawing the bar backgrounds, so they
            // are cleared first.
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Needed for the transparent bar colors below to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            @Suppress("DEPRECATION")
            window.statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            window.navigationBarColor = Color.TRANSPARENT
            val ver = Build.VERSION.SDK_INT
            val ver2 = Build.VERSION.SDK_INT
            @Suppress("DEPRECATION")
            val barStyle = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val ver3 = Build.VERSION.SDK_INT
            // Layout flags keep the content laid out as if the bars were hidden while the bars
            // stay visible.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = barStyle or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // API 30 and up turn off fitsSystemWindows through WindowApi so the listener, not the
            // framework, handles the insets.
            if (ver3 >= 30) WindowApi.disableFitsSystemWindows(window)
            if (ver2 >= 29) {
                y12.s(window)
                y12.j(window)
            }
            // Cutout mode is set on API 28 and up, using 3 on API 30 and up and 1 otherwise;
            // attributes must be reassigned for the change to apply.
            if (ver >= 28) {
                val params = window.attributes
                AccessibilityHelper.setCutoutMode(params, if (ver3 >= 30) 3 else 1)
                window.attributes = params
            }
            val content = activity.findViewById<View>(android.R.id.content)!!
            // The main activity records the margins of its four buttons so InsetsListener2 can
            // shift them; other activities get InsetsListener.
            if (activity is RootActivity) {
                // The two flags differ between the first three buttons and textViewApply.
                val snapshots = arrayOf(
                    MarginSnapshot(activity.findViewById(R.id.buttonInfo), true, false),
                    MarginSnapshot(activity.findViewById(R.id.buttonSettings), true, false),
                    MarginSnapshot(activity.findViewById(R.id.buttonAds), true, false),
                    MarginSnapshot(activity.findViewById(R.id.textViewApply), false, true))
                // Activity is passed twice to InsetsListener2, as a context and as its
                // RootActivity.
                content.setOnApplyWindowInsetsListener(InsetsListener2(activity, snapshots, activity))
            } else {
                content.setOnApplyWindowInsetsListener(InsetsListener(activity, 1))
            }
            // Forces an insets dispatch so the new listener runs without waiting for the next
            // change.
            content.requestApplyInsets()
        }

        // Returns left, top, right, bottom insets covering the system bars and the display cutout,
        // in the order applyPadding expects.
        @JvmStatic
        fun getWindowInsetsArray(insets: WindowInsets): IntArray {
            // API 30 and up ask for the union of bar and cutout insets in one call.
            if (Build.VERSION.SDK_INT >= 30) {
                val bars = insets.getInsets(
                    WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
                )
                return intArrayOf(bars.left, bars.top, bars.right, bars.bottom)
            }
            // Older versions start from system window insets, which exclude the cutout.
            @Suppress("DEPRECATION") var left = insets.systemWindowInsetLeft
            @Suppress("DEPRECATION") var top = insets.systemWindowInsetTop
            @Suppress("DEPRECATION") var right = insets.systemWindowInsetRight
            @Suppress("DEPRECATION") var bottom = insets.systemWindowInsetBottom
            // On API 28 and 29 each side takes the larger of bar and cutout inset: a 24 px status
            // bar with a 32 px cutout gives a top of 32.
            if (Build.VERSION.SDK_INT >= 28) {
                insets.displayCutout?.let { cutout ->
                    left = max(left, cutout.safeInsetLeft)
                    top = max(top, cutout.safeInsetTop)
                    right = max(right, cutout.safeInsetRight)
                    bottom = max(bottom, cutout.safeInsetBottom)
                }
            }
            return intArrayOf(left, top, right, bottom)
        }

        // Nothing is read or changed; the walk only runs when a connection exists and no hint was
        // set.
        fun findEditorParent(view: InputConnection?, outAttrs: EditorInfo, self: TextView) {
            if (view != null && outAttrs.hintText == null) {
                // walks up to the outermost view parent without using it
                var p: ViewParent? = self.parent
                while (p is View) {
                    p = p.parent
                }
            }
        }

        // Rounds to one decimal place, half up on the truncated value, and prints it: 2.36f gives
        // "2.4" and 7f gives "7.0". NaN and infinities get fixed strings.
        fun formatFloat(value: Float): String {
            if (value.isNaN()) return "NaN"
            if (value.isInfinite()) return if (value < 0) "-Infinity" else "Infinity"
            // Scale is always 1 here, so the scale > 0 branch below is the one taken.
            val scale = maxOf(1, 0)
            val multiplier = Math.pow(10.0, scale.toDouble()).toFloat()
            val scaled = value * multiplier
            val truncated = scaled.toInt()
            // Truncation goes toward zero, so the half-up test compares the fraction that toInt
            // dropped.
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / multiplier
            return if (scale > 0) rounded.toString() else rounded.toInt().toString()
        }

        // Rounds the interpolated step to the nearest integer: lerpInt(10, 0.25f, 30) adds
        // round(5.0) and returns 15. t is not clamped.
        fun lerpInt(a: Int, t: Float, b: Int): Int = a + Math.round((b - a).toDouble() * t).toInt()

        // Scrambles state with a multiply, a 15-bit left rotation and a second multiply, all
        // wrapping to 32 bits, so equal inputs always give equal outputs.
        fun mixHash(state: Int): Int {
            // Product is taken in Long and cut to Int, which keeps the low 32 bits as Int
            // multiplication would.
            val round1 = (state * -862048943L).toInt()
            val round2 = Integer.rotateLeft(round1, 15)
            val round3 = (round2 * 461845907L).toInt()

            return round3
        }

        // Fraction 0 returns start and 1 returns stop; it is not clamped, so lerp(0f, 10f, 1.5f)
        // gives 15f.
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            return (1 - fraction) * start + fraction * stop
        }

        // Clamps value into range; 5 in 1..3 gives 3 and -2 gives 1.
        fun coerceInIntRange(value: Int, range: IntRange): Int {
            val rangeEnd = range.last
            val rangeStart = range.first
            // never true for an IntRange
            if ((range as Any) is ClosedFloatingPointRange<*>) throw NullPointerException()
            // An empty range such as 5..1 throws IllegalArgumentException instead of returning a
            // value.
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            return when {
                value < rangeStart -> rangeStart
                value > rangeEnd -> rangeEnd
                else -> value
            }
        }

        // Same clamping as coerceInIntRange, for longs.
        fun coerceInLongRange(value: Long, range: LongRange): Long {
            val rangeEnd = range.last
            val rangeStart = range.first
            // never true for a LongRange
            if ((range as Any) is ClosedFloatingPointRange<*>) throw NullPointerException()
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            return when {
                value < rangeStart -> rangeStart
                value > rangeEnd -> rangeEnd
                else -> value
            }
        }

        // Approximates the cube root of x: an initial guess is built from the float's bit pattern,
        // then refined by two Newton steps, so cubeRoot(27f) comes out close to 3 but not always
        // exact.
        fun cubeRoot(x: Float): Float {
            var result: Float
            val bits = x.toRawBits()
            // The division by 3 works on the bit pattern, which roughly divides the exponent by
            // three; adding the constant rebuilds a float of about the right size.
            val unit = (bits.toLong() and 0x1FFFFFFFFL) / 3L
            result = Float.fromBits(unit.toInt() + 709952852)
            // Newton update for y³ = x is y − (y − x/y²)/3; each step roughly doubles the correct
            // digits.
            result -= (result - x / (result * result)) * 0.33333334f // Newton step
            result -= (result - x / (result * result)) * 0.33333334f // Newton step
            return result
        }

        // Clamps actual into from..until inclusive; from greater than until throws
        // IllegalArgumentException through require.
        fun coerceInInt(actual: Int, from: Int, until: Int): Int {
            require(from <= until) {
                "Cannot coerce value to an empty range: maximum $until is less than minimum $from."
            }
            return when {
                actual < from -> from
                actual > until -> until
                else -> actual
            }
        }

        // Long version of coerceInInt with the same empty-range check.
        fun coerceInLong(actual: Long, from: Long, until: Long): Long {
            require(from <= until) {
                "Cannot coerce value to an empty range: maximum $until is less than minimum $from."
            }
            return when {
                actual < from -> from
                actual > until -> until
                else -> actual
            }
        }

        // NaN bounds fail the from <= until check and throw, while a NaN actual passes both
        // comparisons and is returned unchanged.
        fun coerceInFloat(actual: Float, from: Float, until: Float): Float {
            require(from <= until) {
                "Cannot coerce value to an empty range: maximum $until is less than minimum $from."
            }
            return when {
                actual < from -> from
                actual > until -> until
                else -> actual
            }
        }

        // Double version with the same NaN behavior as coerceInFloat.
        fun coerceInDouble(actual: Double, from: Double, until: Double): Double {
            require(from <= until) {
                "Cannot coerce value to an empty range: maximum $until is less than minimum $from."
            }
            return when {
                actual < from -> from
                actual > until -> until
                else -> actual
            }
        }

        // Rebuilds range with the given step: withStep(3, 1..10) yields 1, 4, 7, 10. A step of
        // zero or less throws.
        fun withStep(value: Int, range: IntRange): IntProgression {
            require(value > 0) { "Step must be positive, was: $value." }
            // The step sign follows the range's own step, so the progression keeps the range's
            // direction.
            return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) value else -value)
        }

        // Clamps actual to whichever bounds are given: both set behaves like coerceInInt, one null
        // leaves that side open, both null returns actual. The result is a boxed Int typed as
        // Comparable.
        fun coerceInComparable(
            actual: Int,
            min: Int?,
            max: Int?,
        ): Comparable<*> {
            if (min != null && max != null) {
                require(min <= max) {
                    "Cannot coerce value to an empty range: maximum $max is less than minimum $min."
                }
                return when {
                    actual < min -> min
                    actual > max -> max
                    else -> actual
                }
            } else if (min != null && actual < min) {
                return min
            } else if (max != null && actual > max) {
                return max
            }
            return actual
        }

        // Points at filesDir/datastore/name; the file and its directory are not created here, and
        // name may contain further path segments.
        fun datastoreFile(context: Context, name: String): File {
            val appContext = context.applicationContext
            return File(appContext.filesDir, "datastore/$name")
        }

        // Converts an exclusive end to IntRange: (3, 7) gives 3..6, and start >= end yields a
        // naturally empty range.
        fun intRangeUntil(startInclusive: Int, endExclusive: Int): IntRange {
            // endExclusive at Int.MIN_VALUE returns EMPTY, because subtracting 1 would wrap to
            // Int.MAX_VALUE and build a huge range.
            if (endExclusive <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(startInclusive, endExclusive - 1)
        }

        // Finds an emoji font content provider installed as a system app and wraps a font request
        // for it in an EmojiConfig. Returns null when no system provider exists or its package
        // cannot be found.
        fun findEmojiFontProvider(context: Context): EmojiConfig? {
            // API 28 and up use ApiSignatures; older versions use LegacySignatures.
            val signatureExtractor: LegacySignatures = if (Build.VERSION.SDK_INT >= 28) {
                ApiSignatures(10)
            } else LegacySignatures(10)
            val packageManager = context.packageManager
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            val resolveInfoList = packageManager.queryIntentContentProviders(intent, 0)
            var providerInfo: ProviderInfo? = null
            // Providers are taken in the order the package manager returns them; the first with
            // FLAG_SYSTEM is used and non-system ones are skipped.
            for (resolveInfo in resolveInfoList) {
                val info = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo ?: continue
                // Entries with no provider or application info are skipped before this check.
                if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM) {
                    providerInfo = info
                    break
                }
            }
            val fontRequest = if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    // Every signature of the provider's package is collected as raw bytes.
                    val signatures = signatureExtractor.signaturesOf(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    // Certificates go in as one set inside a single-element list, so the request
                    // carries one certificate set that must match.
                    id0(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates))
                } catch (e: PackageManager.NameNotFoundException) {
                    // Package vanished between lookup and signature read: logged with Log.wtf and
                    // treated as no provider.
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            // Loader is built only when a request exists; otherwise the caller gets null.
            return if (fontRequest != null) EmojiConfig(EmojiFontLoader(context, fontRequest)) else null
        }

        // Same search as binarySearchByStart but over the startI and endI fields: returns the run
        // with startI <= x < endI, or -(insertion point + 1).
        fun binarySearchByEnd(
            x: Int,
            runs: ArrayList<Task2>
        ): Int {
            var lo = 0
            var hi = runs.size - 1
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val cmp = when {
                    runs[mid].startI > x -> 1
                    runs[mid].endI   <= x -> -1
                    else            -> 0
                }
                when {
                    cmp < 0 -> lo = mid + 1
                    cmp > 0 -> hi = mid - 1
                    else    -> return mid
                }
            }
            return -(lo + 1)
        }

        // Finds the run whose startF..endF holds y, clamping y at or below 0 to the first run and
        // y at or past the last run's end to the last run. Between runs it returns -(insertion
        // point + 1).
        fun binarySearchRange(
            runs: ArrayList<Task2>,
            y: Float
        ): Int {
            return when {
                // Returns 0 even for an empty list when y <= 0.
                y <= 0f             -> 0
                // With y above zero, an empty list makes last() throw NoSuchElementException.
                y >= runs.last().endF -> runs.lastIndex
                else -> {
                    var lo = 0
                    var hi = runs.size - 1
                    while (lo <= hi) {
                        val mid = (lo + hi) ushr 1
                        val cmp = when {
                            runs[mid].startF > y -> 1
                            runs[mid].endF   <= y -> -1
                            else                 -> 0
                        }
                        when {
                            cmp < 0 -> lo = mid + 1
                            cmp > 0 -> hi = mid - 1
                            else    -> return mid
                        }
                    }
                    -(lo + 1)
                }
            }
        }

    }
}
