/*
 * Builds and wires the wallpaper's settings screen and holds the helpers behind it, with one class
 * implementing several unrelated callback interfaces whose behaviour is picked by the integer
 * `kind`. The RelativeLayout constructor (kind 20) reads stored settings through OrbitCalculator
 * and CommonHelpers, sets each switch, slider and label to match, and attaches click, seek and
 * layout-change listeners. The companion helpers share state through static fields on
 * WallpaperRenderer and GlobeController, through the stored settings, and through the
 * LocationController exposed by a LocationHost context. Instance methods branch on `kind`: 28 in
 * createCipher, 22 in trimStackTrace, and 10, 11 and 12 in compareVersions.
 */
package app.settings

import android.content.Context
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import app.RootActivity
import app.ads.DeferredTask
import app.callbacks.ClickHandler
import app.clouds.PurchaseCallback
import app.dispatch.ComponentFactory
import app.earthmoon.GlobeController
import app.ui.ClickForwarder
import app.ui.CommonHelpers
import app.ui.LayoutChangeForwarder
import app.ui.LocationController
import app.ui.LocationHost
import app.ui.LocationTimeoutTask
import app.ui.RunnableLayoutListener
import app.ui.SettingToggleListener
import app.ui.SettingsClickListener
import app.ui.SpeedSeekListener
import app.ui.ZoomSeekListener
import app.location.LocationProvider
import ads.TaskRunner
import c7.ExecutorProvider
import c9.DisplayUtil
import c9.VersionChecker
import c9.VersionProvider
import c9.VersionResult
import com.deluxeware.earthmoon.wp.R
import com.google.android.gms.appset.zza
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.ads.e6_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.components.ComponentRegistrar
import db.BackoffPolicy
import e9.AppSetCallback
import e9.AppSetClientOptions
import e9.AppSetConstants
import e9.AppSetService
import e9.AppSetServiceStub
import eb.Callback
import f5.ServiceHost
import f8.CryptoProviderFactory
import ga.StackTraceTrimmer
import gd.CollectionsUtil
import kf.ByteStringWriter
import orbit.OrbitCalculator
import opengl.WallpaperRenderer
import pa.ComponentInfo
import app.permission.PermissionGate
import q6.ApiVersion
import s9.ConnectionContext
import we.Protocol
import java.io.EOFException
import java.security.Provider
import java.text.NumberFormat
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.KeyAgreement

/**
 * `kind` is the only state an instance carries; each method that switches on it falls through to
 * its `else` branch for any value it does not name.
 */
class Callback2(@JvmField val kind: Int) : ServiceHost, VersionProvider, CryptoProviderFactory, PurchaseCallback,
    RemoteCall<Any, Any>, Callback, StackTraceTrimmer {
    /**
     * The options are not read; this constructor only fixes the kind at 21.
     */
    constructor(options: AppSetClientOptions) : this(21)
    /**
     * Every view is looked up with `!!`, so the layout must contain all of these ids or
     * construction throws NullPointerException. The toggle rows all follow one pattern: 18sp
     * label, shared start margin, wrap-content height with a 37dp minimum, then the control's
     * state is read from stored settings and click listeners are attached.
     */
    constructor(layout: RelativeLayout) : this(20) {
        val ctx = layout.context
        val topPad = DisplayUtil.dpToPx(44.0f)
        val headingId = R.id.textView10
        val headingView = layout.findViewById<TextView>(headingId)!!
        val headingLp = headingView.getLayoutParams() as RelativeLayout.LayoutParams
        SettingsHelper.applyTextSize(headingView, 20.0f)
        headingLp.topMargin = DisplayUtil.dpToPx(28.66f)
        headingView.setLayoutParams(headingLp)
        val subtitleId = R.id.textView20
        val subtitleView = layout.findViewById<TextView>(subtitleId)!!
        val subtitleLp = subtitleView.getLayoutParams() as RelativeLayout.LayoutParams
        // The 44dp of topPad is subtracted from 63.66dp after each is converted to pixels
        // separately; topPad is used nowhere else.
        subtitleLp.bottomMargin = DisplayUtil.dpToPx(63.66f) - topPad
        subtitleView.setLayoutParams(subtitleLp)
        subtitleView.setTextColor(RootActivity.ACCENT_COLOR)
        SettingsHelper.applyTextSize(subtitleView, 20.0f)
        val rowMargin = DisplayUtil.dpToPx(18.0f)
        val rowEnd = DisplayUtil.dpToPx(18.0f)
        val labelId = R.id.locationText
        val labelView = layout.findViewById<TextView>(labelId)!!
        val rowId = R.id.locationRoot
        val rowLp = layout.findViewById<RelativeLayout>(rowId)!!.getLayoutParams() as RelativeLayout.LayoutParams
        SettingsHelper.applyTextSize(labelView, 18.0f)
        val rowHeight = DisplayUtil.dpToPx(37.0f)
        rowLp.setMarginStart(rowMargin)
        rowLp.setMarginEnd(rowEnd)
        rowLp.topMargin = DisplayUtil.dpToPx(43.33f)
        // -2 is LayoutParams.WRAP_CONTENT, so the row grows with its text while setMinimumHeight
        // below keeps it at least 37dp tall.
        rowLp.height = -2
        val rowContainer = layout.findViewById<RelativeLayout>(rowId)!!
        rowContainer.setMinimumHeight(rowHeight)
        rowContainer.setLayoutParams(rowLp)
        val controlId = R.id.locationSwitch
        val locationControl = rowContainer.findViewById<Switch>(controlId)!!
        // Only a LocationHost context yields a controller; it is handed the switch so that later
        // refreshSwitch calls, from updateLocation and toggleLocation, can update this same view.
        val locationController = findLocationController(ctx)
        if (locationController != null) {
            locationController.switchView = locationControl
            locationController.refreshSwitch()
        }
        // This runs after refreshSwitch, so at construction the switch shows the stored setting
        // whatever the controller just set.
        val initialState = OrbitCalculator.isLocationEnabled(ctx)
        locationControl.setChecked(initialState)
        val tapTargetId = R.id.locationTouch
        val tapTarget = rowContainer.findViewById<RelativeLayout>(tapTargetId)!!
        tapTarget.setOnClickListener(SettingsClickListener(1))
        val labelTarget = layout.findViewById<View>(rowId)!!
        labelTarget.setOnClickListener(ClickForwarder(tapTarget, 0))
        // Unlike the other rows, the location switch gets a ClickHandler holding both the switch
        // and the tap target instead of a ClickForwarder.
        val handler = ClickHandler(locationControl, 10, tapTarget)
        locationControl.setOnClickListener(handler)
        val labelId2 = R.id.atmoText
        val labelView2 = layout.findViewById<TextView>(labelId2)!!
        SettingsHelper.applyTextSize(labelView2, 18.0f)
        val rowId2 = R.id.atmoRoot
        val rowLp2 = layout.findViewById<RelativeLayout>(rowId2)!!.getLayoutParams() as RelativeLayout.LayoutParams
        rowLp2.setMarginStart(rowMargin)
        rowLp2.setMarginEnd(rowEnd)
        val rowHeight2 = DisplayUtil.dpToPx(37.0f)
        rowLp2.topMargin = DisplayUtil.dpToPx(13.0f)
        rowLp2.height = -2
        val rowContainer2 = layout.findViewById<RelativeLayout>(rowId2)!!
        rowContainer2.setMinimumHeight(rowHeight2)
        rowContainer2.setLayoutParams(rowLp2)
        val controlId2 = R.id.atmoSwitch
        val atmoControl = rowContainer2.findViewById<Switch>(controlId2)!!
        val atmoEnabled = OrbitCalculator.isAtmosphereEnabled(ctx)
        atmoControl.setChecked(atmoEnabled)
        val tapTargetId2 = R.id.atmoTouch
        val tapTarget2 = rowContainer2.findViewById<RelativeLayout>(tapTargetId2)!!
        val listener2 = SettingToggleListener(atmoControl, 0)
        tapTarget2.setOnClickListener(listener2)
        val labelTarget2 = layout.findViewById<View>(rowId2)!!
        labelTarget2.setOnClickListener(ClickForwarder(tapTarget2, 1))
        atmoControl.setOnClickListener(ClickForwarder(tapTarget2, 2))
        val labelId3 = R.id.animationText
        val labelView3 = layout.findViewById<TextView>(labelId3)!!
        SettingsHelper.applyTextSize(labelView3, 18.0f)
        val rowId3 = R.id.animationRoot
        val rowLp3 = layout.findViewById<RelativeLayout>(rowId3)!!.getLayoutParams() as RelativeLayout.LayoutParams
        rowLp3.setMarginStart(rowMargin)
        rowLp3.setMarginEnd(rowEnd)
        val rowHeight3 = DisplayUtil.dpToPx(37.0f)
        rowLp3.topMargin = DisplayUtil.dpToPx(13.0f)
        rowLp3.height = -2
        val rowContainer3 = layout.findViewById<RelativeLayout>(rowId3)!!
        rowContainer3.setMinimumHeight(rowHeight3)
        rowContainer3.setLayoutParams(rowLp3)
        val controlId3 = R.id.animationSwitch
        val anim3 = rowContainer3.findViewById<Switch>(controlId3)!!
        val animEnabled = OrbitCalculator.isAnimationEnabled(ctx)
        anim3.setChecked(animEnabled)
        val tapTargetId3 = R.id.animationTouch
        val tapTarget3 = rowContainer3.findViewById<RelativeLayout>(tapTargetId3)!!
        val listener3 = SettingToggleListener(anim3, 1)
        tapTarget3.setOnClickListener(listener3)
        val labelTarget3 = layout.findViewById<View>(rowId3)!!
        labelTarget3.setOnClickListener(ClickForwarder(tapTarget3, 3))
        anim3.setOnClickListener(ClickForwarder(tapTarget3, 4))
        val labelId4 = R.id.qualityText
        val labelView4 = layout.findViewById<TextView>(labelId4)!!
        SettingsHelper.applyTextSize(labelView4, 18.0f)
        val rowId4 = R.id.qualityRoot
        val rowLp4 = layout.findViewById<RelativeLayout>(rowId4)!!.getLayoutParams() as RelativeLayout.LayoutParams
        rowLp4.setMarginStart(rowMargin)
        val rowEdge4 = DisplayUtil.dpToPx(23.0f)
        rowLp4.setMarginEnd(rowEdge4)
        val rowHeight4 = DisplayUtil.dpToPx(37.0f)
        rowLp4.topMargin = DisplayUtil.dpToPx(13.0f)
        rowLp4.height = -2
        val rowContainer4 = layout.findViewById<RelativeLayout>(rowId4)!!
        rowContainer4.setMinimumHeight(rowHeight4)
        rowContainer4.setLayoutParams(rowLp4)
        val controlId4 = R.id.qualitySwitch
        val qualityLabel = rowContainer4.findViewById<TextView>(controlId4)!!
        val qualityMode = OrbitCalculator.getQualityLevel(ctx)
        // Only stored levels 0, 1 and 2 change the text; any other value leaves whatever text the
        // layout already holds.
        when (qualityMode) {
            0 -> qualityLabel.setText(R.string.settings_quality_high)
            1 -> qualityLabel.setText(R.string.settings_quality_medium)
            2 -> qualityLabel.setText(R.string.settings_quality_low)
        }
        val tapTargetId4 = R.id.qualityTouch
        val tapTarget4 = rowContainer4.findViewById<RelativeLayout>(tapTargetId4)!!
        val listener4 = app.ui.ClickHandler(qualityLabel, 1)
        tapTarget4.setOnClickListener(listener4)
        val labelTarget4 = layout.findViewById<View>(rowId4)!!
        labelTarget4.setOnClickListener(ClickForwarder(tapTarget4, 5))
        qualityLabel.setOnClickListener(ClickForwarder(tapTarget4, 6))
        val labelId5 = R.id.zoomText
        val labelView5 = layout.findViewById<TextView>(labelId5)!!
        SettingsHelper.applyTextSize(labelView5, 18.0f)
        val rowId5 = R.id.zoomRoot
        val rowLp5 = layout.findViewById<RelativeLayout>(rowId5)!!.getLayoutParams() as RelativeLayout.LayoutParams
        rowLp5.setMarginStart(rowMargin)
        val rowEdge5 = DisplayUtil.dpToPx(6.33f)
        rowLp5.setMarginEnd(rowEdge5)
        val rowHeight5 = DisplayUtil.dpToPx(37.0f)
        rowLp5.topMargin = DisplayUtil.dpToPx(13.0f)
        rowLp5.height = -2
        val rowContainer5 = layout.findViewById<RelativeLayout>(rowId5)!!
        rowContainer5.setMinimumHeight(rowHeight5)
        rowContainer5.setLayoutParams(rowLp5)
        // This is the zoomText id again, now searched only inside the zoom row; the view it finds
        // receives the formatted percentage below.
        val controlId5 = R.id.zoomText
        val zoomLabel = rowContainer5.findViewById<TextView>(controlId5)!!
        // Zoom is stored as a percentage; a missing value is initialised to 100.
        val zoomValue = try {
            // -1 means no zoom has been stored; the default 100 is then written back so later
            // reads find it. If reading throws, 100 is used and nothing is written.
            val current = CommonHelpers.readSettingInt(ctx, "key_zoom")
            if (current != -1) current else 100.let { CommonHelpers.setIntSetting(ctx, "key_zoom", it); 100 }
        } catch (_: Exception) { 100 }
        val zoomMap = zoomValue
        val locale = ctx.getResources().getConfiguration().locale
        val percentFormat = NumberFormat.getPercentInstance(locale)
        // The stored percent is turned into a fraction for the locale's percent format, e.g. 150
        // becomes 1.5, which an English locale shows as "150%".
        val zoomText = percentFormat.format(zoomMap.toDouble() / 100.0)
        val displayText = ctx.getString(R.string.settings_zoom_value, zoomText)
        zoomLabel.setText(displayText)
        val seekBarId = R.id.zoomSwitch
        val zoomSeek = rowContainer5.findViewById<SeekBar>(seekBarId)!!
        val seekLp = zoomSeek.getLayoutParams() as RelativeLayout.LayoutParams
        val seekWidth = DisplayUtil.dpToPx(176.33f)
        seekLp.width = seekWidth
        zoomSeek.setLayoutParams(seekLp)
        zoomSeek.setMax(100)
        // Maps the 50..300 percent zoom range onto the 0..100 slider.
        val offset = zoomMap - 50
        // Worked values: zoom 100 gives offset 50, ratio 0.2 and progress 20; zoom 300 gives 100.
        // A value under 50 gives negative progress, which SeekBar clamps to 0.
        val ratio = offset.toFloat() / 250.0f
        zoomSeek.setProgress((ratio * 100.0f).toInt())
        // The task returned here is the one ZoomSeekListener receives, so the slider listener and
        // the layout listeners share a single DeferredTask.
        val binding = bindZoomSlider(rowContainer5, zoomLabel, zoomSeek)
        val seekListener = ZoomSeekListener(zoomLabel, binding)
        zoomSeek.setOnSeekBarChangeListener(seekListener)
        val labelId6 = R.id.speedHText
        val labelView6 = layout.findViewById<TextView>(labelId6)!!
        SettingsHelper.applyTextSize(labelView6, 18.0f)
        val rowId6 = R.id.speedHRoot
        val rowLp6 = layout.findViewById<RelativeLayout>(rowId6)!!.getLayoutParams() as RelativeLayout.LayoutParams
        rowLp6.setMarginStart(rowMargin)
        val rowEdge6 = DisplayUtil.dpToPx(6.33f)
        rowLp6.setMarginEnd(rowEdge6)
        val rowHeight6 = DisplayUtil.dpToPx(37.0f)
        rowLp6.topMargin = DisplayUtil.dpToPx(13.0f)
        rowLp6.height = -2
        val rowContainer6 = layout.findViewById<RelativeLayout>(rowId6)!!
        rowContainer6.setMinimumHeight(rowHeight6)
        rowContainer6.setLayoutParams(rowLp6)
        // The speed is truncated to an Int and used directly as progress on a 0..4 bar, e.g. 2.7
        // becomes step 2.
        val speedValue = OrbitCalculator.getHorizontalSpeed(ctx, false).toInt()
        val speedHId = R.id.speedHSwitch
        val speedBar = rowContainer6.findViewById<SeekBar>(speedHId)!!
        val speedLp = speedBar.getLayoutParams() as RelativeLayout.LayoutParams
        val speedWidth = DisplayUtil.dpToPx(176.33f)
        speedLp.width = speedWidth
        speedBar.setLayoutParams(speedLp)
        speedBar.setMax(4)
        val speedProgress = speedValue
        speedBar.setProgress(speedProgress)
        val speedBarListener = SpeedSeekListener(0)
        speedBar.setOnSeekBarChangeListener(speedBarListener)
        val labelId7 = R.id.speedVText
        val labelView7 = layout.findViewById<TextView>(labelId7)!!
        SettingsHelper.applyTextSize(labelView7, 18.0f)
        val rowId7 = R.id.speedVRoot
        val rowLp7 = layout.findViewById<RelativeLayout>(rowId7)!!.getLayoutParams() as RelativeLayout.LayoutParams
        rowLp7.setMarginStart(rowMargin)
        val rowEdge7 = DisplayUtil.dpToPx(6.33f)
        rowLp7.setMarginEnd(rowEdge7)
        val rowHeight7 = DisplayUtil.dpToPx(37.0f)
        rowLp7.topMargin = DisplayUtil.dpToPx(13.0f)
        rowLp7.height = -2
        val rowContainer7 = layout.findViewById<RelativeLayout>(rowId7)!!
        rowContainer7.setMinimumHeight(rowHeight7)
        rowContainer7.setLayoutParams(rowLp7)
        val speedVValue = OrbitCalculator.getVerticalSpeed(ctx, false).toInt()
        val speedVId = R.id.speedVSwitch
        val speedBarV = rowContainer7.findViewById<SeekBar>(speedVId)!!
        val speedVLp = speedBarV.getLayoutParams() as RelativeLayout.LayoutParams
        val speedVWidth = DisplayUtil.dpToPx(176.33f)
        speedVLp.width = speedVWidth
        speedBarV.setLayoutParams(speedVLp)
        speedBarV.setMax(4)
        val speedVProgress = speedVValue
        speedBarV.setProgress(speedVProgress)
        val speedVListener = SpeedSeekListener(1)
        speedBarV.setOnSeekBarChangeListener(speedVListener)
        val speedHStart = layout.findViewById<RelativeLayout>(rowId6)!!
        val speedHLabel = layout.findViewById<TextView>(R.id.speedHText)!!
        // The speed bars use the same layout-binding helper as zoom; the tasks it returns are not
        // kept because their SpeedSeekListeners do not take one.
        bindZoomSlider(speedHStart, speedHLabel, speedBar)
        val speedVStart = layout.findViewById<RelativeLayout>(rowId7)!!
        val speedVLabel = layout.findViewById<TextView>(R.id.speedVText)!!
        bindZoomSlider(speedVStart, speedVLabel, speedBarV)
        val contentView = layout.findViewById<View>(R.id.settingsContent)!!
        // speedVRoot is the last row, so layoutRef is the bottom settings row and headingRef is
        // the subtitle.
        val labelId8 = R.id.speedVRoot
        val layoutRef = layout.findViewById<View>(labelId8)!!
        val headingRef = layout.findViewById<View>(subtitleId)!!
        // One TaskRunner is shared by three layout-change listeners, tagged 2, 0 and 1, and is
        // also posted once, so it runs on the UI thread after the constructor returns and again
        // whenever any of the three views lays out.
        val runnable = TaskRunner(27, layoutRef, headingRef, contentView)
        val contentListener = LayoutChangeForwarder(runnable, 2)
        contentView.addOnLayoutChangeListener(contentListener)
        val layoutListener = LayoutChangeForwarder(runnable, 0)
        layoutRef.addOnLayoutChangeListener(layoutListener)
        val headingListener = LayoutChangeForwarder(runnable, 1)
        headingRef.addOnLayoutChangeListener(headingListener)
        contentView.post(runnable)
    }

    companion object {
        // Piecewise-linear lookup of |x| in the sorted keys, mirrored by the sign of x;
        // beyond the last key the last ratio is extrapolated.
        @JvmStatic
        fun interpolate(x: Float, keys: FloatArray, values: FloatArray): Float {
            // `keys` must be sorted ascending for binarySearch, non-empty, and no longer than
            // `values`. With keys [1,2,4] and values [10,20,30], x = -3 gives insertion point 2, t
            // = 0.5, 25, then -25.
            val absX = Math.abs(x)
            val sign = Math.signum(x)
            val index = Arrays.binarySearch(keys, absX)
            if (index >= 0) {
                val base = values[index]
                return base * sign
            }
            // A negative binarySearch result encodes the insertion point as -(point + 1); `lower`
            // is the key just below |x|, or -1 when |x| is under the first key.
            val insertionPoint = -(index + 1)
            val lower = insertionPoint - 1

            val left: Float
            val right: Float
            val leftVal: Float
            val rightVal: Float
            // |x| lies past the last key. With the keys above, x = 8 returns 30 / 4 * 8 = 60; x
            // already carries the sign, so it is not applied again.
            if (lower >= keys.size - 1) {
                val keyLast = keys[keys.size - 1]
                val valLast = values[keys.size - 1]
                // A last key of 0 would divide by zero, so the result is 0 instead.
                if (keyLast == 0.0f) return 0.0f
                return (valLast / keyLast) * x
            } else {
                // Below the first key the curve starts from the origin, e.g. x = 0.5 interpolates
                // between (0, 0) and (1, 10) to give 5.
                if (lower == -1) {
                    left = 0.0f
                    leftVal = 0.0f
                    right = keys[0]
                    rightVal = values[0]
                } else {
                    left = keys[lower]
                    right = keys[insertionPoint]
                    leftVal = values[lower]
                    rightVal = values[insertionPoint]
                }
            }

            // Equal neighbouring keys give t = 0 instead of dividing by zero; since absX lies
            // between left and right, the clamp only absorbs rounding.
            val t = if (left == right) 0.0f else (absX - left) / (right - left)
            val clamped = Math.max(0.0f, Math.min(1.0f, t))
            val interpolated = leftVal + (rightVal - leftVal) * clamped
            return interpolated * sign
        }

        @JvmStatic
        fun updateLocation(ctx: Context, location: Location) {
            // Locations that fail the validity check are ignored and nothing is stored or changed.
            if (!LocationProvider.isValid(location)) return
            CommonHelpers.setIntSetting(ctx, "key_location", 1)
            // The coordinates go into the renderer's static fields first; the stored settings are
            // then written from those fields, so both hold the same Float values.
            val lat = location.getLatitude().toFloat()
            WallpaperRenderer.savedTiltA = lat
            val lon = location.getLongitude().toFloat()
            WallpaperRenderer.savedTiltB = lon
            val latValue = WallpaperRenderer.savedTiltA
            CommonHelpers.setFloatSetting(ctx, "key_latitude", latValue)
            val lonValue = WallpaperRenderer.savedTiltB
            CommonHelpers.setFloatSetting(ctx, "key_longitude", lonValue)
            CommonHelpers.setIntSetting(ctx, "location_fix_valid", 1)
            // Both globe origins get their initialized flag cleared and their goal set to the new
            // latitude and longitude.
            val latAngle = GlobeController.originX
            latAngle.initialized = false
            val lonAngle = GlobeController.originY
            lonAngle.initialized = false
            val latGoal = WallpaperRenderer.savedTiltA
            latAngle.setGoal(latGoal)
            val lonGoal = WallpaperRenderer.savedTiltB
            lonAngle.setGoal(lonGoal)
            // Scene detail is switched on and the renderer reloads its settings, then the location
            // switch, if this context has one, is redrawn.
            WallpaperRenderer.sceneDetailEnabled = true
            WallpaperRenderer.refreshSettings(ctx)
            val loc = findLocationController(ctx)
            if (loc != null) {
                loc.refreshSwitch()
            }
        }

        @JvmStatic
        fun buildBackoffPolicy(stats: ConnectionContext): BackoffPolicy {
            val userType = ApiVersion(8, 11)
            val cfg = e6_2(true, false, false)
            // The policy expires one hour (3,600,000 ms) after the moment it is built; the
            // remaining arguments are fixed.
            val expiry = System.currentTimeMillis() + 3600000
            return BackoffPolicy(expiry, userType, cfg, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun isDalvikVm(): Boolean {
            // A missing property gives null, which does not equal "Dalvik", so the result is
            // false.
            val vmName = System.getProperty("java.vm.name")
            return "Dalvik" == vmName
        }

        @JvmStatic
        fun findLocationController(ctx: Context): LocationController? {
            // Any other context gives null, and every caller in this class then skips its location
            // UI work.
            return if (ctx is LocationHost) ctx.getController() else null
        }

        // Each protocol name is written as a length byte followed by its characters.
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            // HTTP_1_0 is dropped by toProtocolNames before encoding. A six-character name yields
            // the byte 6 followed by its six characters.
            val writer = ByteStringWriter()
            val names = toProtocolNames(protocols)
            for (name in names) {
                val text = name as String
                val size = text.length
                writer.writeByte(size)
                writer.writeString(text)
            }
            val data = writer.buffer
            return writer.toByteArray(data)
        }

        @JvmStatic
        fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            // Every entry other than HTTP_1_0 is kept in input order, duplicates included; an
            // empty input gives an empty list.
            val filtered = ArrayList<Protocol>()
            for (item in protocols) {
                if (item != Protocol.HTTP_1_0) {
                    filtered.add(item)
                }
            }
            // The list is presized from the filtered count, with 10 as collectionSizeOrDefault's
            // fallback.
            val result = ArrayList<String>(CollectionsUtil.collectionSizeOrDefault(filtered, 10))
            val protoList = filtered as ArrayList<Protocol>
            val protoListSize = protoList.size
            var idx = 0
            while (idx < protoListSize) {
                val p = protoList[idx]
                result.add(p.protocolName)
                idx = idx + 1
            }
            return result
        }

        @JvmStatic
        fun toggleLocation(ctx: Context) {
            // Without a controller, or while it is inactive, nothing is cancelled and no setting
            // changes.
            val controller = findLocationController(ctx) ?: return
            // This shadows the parameter, so every setting below is read and written through the
            // controller's activity.
            val ctx = controller.activity
            if (!controller.isActive()) return
            // The outstanding request is cancelled and the request id raised by one; the new id is
            // passed to both permission handlers, tying them to this toggle. All pending flags are
            // cleared before the new state is chosen.
            controller.cancelRequest()
            val next = controller.currentRequest + 1L
            controller.currentRequest = next
            controller.permissionPending = false
            controller.unavailablePending = false
            controller.enablePending = false
            // Turning off only stores 0 and redraws. Turning on requests a fix at once if
            // permission is held; otherwise the permission-pending state is shown first and the
            // permission request runs with handlers tagged 0 and 1.
            if (OrbitCalculator.isLocationEnabled(ctx)) {
                CommonHelpers.setIntSetting(ctx, "key_location", 0)
                controller.refreshSwitch()
            } else {
                if (PermissionGate.hasLocationPermission(ctx)) {
                    controller.requestLocation(true)
                } else {
                    controller.permissionPending = true
                    controller.refreshSwitch()
                    val allowHandler = LocationTimeoutTask(controller, next, 0)
                    val denyHandler = LocationTimeoutTask(controller, next, 1)
                    PermissionGate.requestLocationPermission(ctx, allowHandler, denyHandler)
                }
            }
        }

        @JvmStatic
        fun bindZoomSlider(root: RelativeLayout, label: TextView, seek: SeekBar): DeferredTask {
            // The slider width is captured when binding, so changing the SeekBar's width later
            // does not reach the task.
            val lp = seek.getLayoutParams() as RelativeLayout.LayoutParams
            // The one-element array is a mutable flag the task can set and read across its runs.
            val pendingFlag = booleanArrayOf(false)
            val width = lp.width
            val runnable = DeferredTask(width, 5, root, label, pendingFlag, seek)
            // The same task reruns on layout changes of the row (tag 0) and the label (tag 1) and
            // is also posted once; it is returned so callers can share it.
            val rootListener = RunnableLayoutListener(runnable, 0)
            root.addOnLayoutChangeListener(rootListener)
            val labelListener = RunnableLayoutListener(runnable, 1)
            label.addOnLayoutChangeListener(labelListener)
            root.post(runnable)
            return runnable
        }
    }

    fun wrapComponents(registrar: ComponentRegistrar): List<ComponentInfo> {
        val created = ArrayList<ComponentInfo>()
        // Components with a non-null name are rebuilt with identical fields except the factory,
        // which becomes a ComponentFactory wrapping the original component. Nameless ones are kept
        // as they are, and order is preserved.
        for (item in registrar.getComponents() as List<ComponentInfo>) {
            var current = item
            val name = current.name
            if (name != null) {
                val factory = ComponentFactory(name, 17, current)
                current = ComponentInfo(name, current.type, current.tag, current.dependencies, current.lifecycle, factory, current.flags)
            }
            created.add(current)
        }
        return created
    }

    /**
     * Both version lookups delegate to VersionChecker, which lets compareVersions be called with
     * `this` as the provider.
     */
    override fun getRemoteVersion(ctx: Context, path: String, flag: Boolean): Int = VersionChecker.remoteVersion(ctx, path, flag)

    override fun getLocalVersion(ctx: Context, path: String): Int = VersionChecker.localVersion(ctx, path)

    override fun accept(value: Any, listener: Any) {
        val api = value as AppSetServiceStub
        // The TaskCompletionSource is wrapped in an AppSetCallback binder, and the result is
        // delivered through that callback, not through this method's return.
        val pending = listener as TaskCompletionSource<*>
        val stub = api.getService() as AppSetService
        val params: Parcelable = zza(null, null)
        val input = pending
        val listenerArg = AppSetCallback(input)
        val self = stub
        val base = self
        val out = Parcel.obtain()
        out.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        val options = AppSetConstants.flags
        // The 1 written before the Parcelable marks it as present, following the usual AIDL layout
        // of token, non-null flag, parcelable, then callback binder.
        out.writeInt(1)
        params.writeToParcel(out, 0)
        out.writeStrongBinder(listenerArg)
        val inReply = Parcel.obtain()
        val localBase = base
        val termination = 1
        val transaction = termination
        try {
            // Transaction code 1 with flags 0 is a blocking two-way call; readException rethrows
            // any exception the remote side wrote into the reply.
            localBase.remote.transact(transaction, out, inReply, 0)
            inReply.readException()
        } finally {
            val callback = out
            callback.recycle()
            val complete = inReply
            complete.recycle()
        }
    }

    override fun onFailure() {
    }

    override fun createCipher(provider: Provider?): Any = when (kind) {
        // Kind 28 returns a Cipher and every other kind a KeyAgreement. A null provider lets the
        // platform search its registered providers; otherwise only the given provider is asked.
        28 -> if (provider == null) Cipher.getInstance("SHA-512") else Cipher.getInstance("SHA-512", provider)
        else -> if (provider == null) KeyAgreement.getInstance("SHA-512") else KeyAgreement.getInstance("SHA-512", provider)
    }

    /**
     * Each call wraps a new single-thread executor, so every caller gets its own worker thread.
     */
    override fun get(): Any = ExecutorProvider(Executors.newSingleThreadExecutor(), 2)

    /**
     * Kind 22 caps the trace length; every other kind collapses repeated frame runs. Either way
     * the input array itself is returned when nothing is removed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun trimStackTrace(trace: Array<StackTraceElement>): Array<StackTraceElement> = when (kind) {
        // Very deep traces keep only their first and last 512 frames.
        22 -> {
            val limit = 1024
            // A 1500-frame trace keeps frames 0..511 and 988..1499, since 1500 - 512 = 988; traces
            // of 1024 frames or fewer come back unchanged.
            if (trace.size > limit) {
                val buffer = arrayOfNulls<StackTraceElement>(1024)
                val head = 512
                System.arraycopy(trace, 0, buffer, 0, head)
                val tail = 512
                val offset = trace.size - 512
                System.arraycopy(trace, offset, buffer, 512, tail)
                val selected = buffer
                val selectedValue = selected
                selectedValue as Array<StackTraceElement>
            } else {
                trace
            }
        }
        // Repeated runs of frames (recursion) are collapsed to a limited number of copies.
        else -> {
            // `seen` maps a frame to the index where it last began output; a frame that reappears
            // at i with earlier index p suggests a run of length i - p.
            val seen = HashMap<StackTraceElement, Int>()
            val filtered = arrayOfNulls<StackTraceElement>(trace.size)
            var outIndex = 0
            var duplicates = 1
            var lastIndex = 0
            var i = 0
            while (i < trace.size) {
                val element = trace[i]
                val previous = seen.get(element)
                val block = filler@{
                    if (previous != null) {
                        val prevIndex = previous
                        val window = i - prevIndex
                        // The run is confirmed only if the next i - p frames fit in the trace and
                        // equal frames p..i-1 one by one; otherwise the frame is output alone and
                        // the repeat count resets.
                        if (i + window <= trace.size) {
                            var match = true
                            var j = 0
                            while (j < window) {
                                if (!trace[prevIndex + j].equals(trace[i + j])) {
                                    match = false
                                    break
                                }
                                j += 1
                            }
                            if (match) {
                                val repeatLen = i - previous
                                val maxRepeats = 10
                                // `duplicates` starts at 1 for the original run, so at most ten
                                // consecutive copies are kept. A trace of (A B) repeated 12 times
                                // keeps the first pair and 9 repeats, 20 frames, and drops the
                                // last two pairs.
                                if (duplicates < maxRepeats) {
                                    System.arraycopy(trace, i, filtered, outIndex, repeatLen)
                                    outIndex += repeatLen
                                    duplicates += 1
                                }
                                // Whether copied or dropped, the whole repeated run is skipped by
                                // jumping i past it; lastIndex is at least i, so the loop always
                                // advances.
                                lastIndex = i + repeatLen - 1
                                return@filler
                            }
                        }
                    }
                    filtered[outIndex] = trace[i]
                    outIndex += 1
                    duplicates = 1
                    lastIndex = i
                }
                block()
                // Only the first frame of each step is recorded, so the window found for the next
                // repeat keeps the same length.
                seen.put(element, i)
                i = lastIndex + 1
            }
            // A shorter copy is made only when something was dropped.
            if (outIndex < trace.size) {
                val compact = arrayOfNulls<StackTraceElement>(outIndex)
                System.arraycopy(filtered, 0, compact, 0, outIndex)
                compact as Array<StackTraceElement>
            } else {
                trace
            }
        }
    }

    override fun onSuccess() {
    }

    // 10 prefers the remote version, 11 the local one; the others pick the higher one (0 when neither exists).
    fun compareVersions(ctx: Context, name: String, s: VersionProvider): VersionResult = when (kind) {
        // selection -1 means the local version was chosen and 1 the remote one. In kinds 10 and
        // 11, selection is not assigned when both versions are 0, and the second source is queried
        // only if the first returned 0.
        10 -> {
            val result = VersionResult()
            result.remoteVersion = s.getRemoteVersion(ctx, name, true)
            if (result.remoteVersion != 0) {
                result.selection = 1
            } else {
                result.localVersion = s.getLocalVersion(ctx, name)
                if (result.localVersion != 0) {
                    result.selection = -1
                }
            }
            result
        }
        11 -> {
            val result = VersionResult()
            result.localVersion = s.getLocalVersion(ctx, name)
            if (result.localVersion != 0) {
                result.selection = -1
            } else {
                result.remoteVersion = s.getRemoteVersion(ctx, name, true)
                if (result.remoteVersion != 0) {
                    result.selection = 1
                }
            }
            result
        }
        // Both sources are queried; ties go to local, e.g. local 3 and remote 5 give 1, while 4
        // and 4 give -1.
        12 -> {
            val result = VersionResult()
            result.localVersion = s.getLocalVersion(ctx, name)
            result.remoteVersion = s.getRemoteVersion(ctx, name, true)
            val bothMissing = result.localVersion == 0 && result.remoteVersion == 0

            val version = if (bothMissing) {
                0
            } else {
                if (result.localVersion >= result.remoteVersion) -1 else 1
            }
            result.selection = version
            result
        }
        else -> {
            // The remote lookup's flag is false when a local version exists and true otherwise;
            // comparison then works as in kind 12.
            val result = VersionResult()
            result.localVersion = s.getLocalVersion(ctx, name)
            val useLocalOnly = result.localVersion != 0

            result.remoteVersion = if (useLocalOnly) {
                s.getRemoteVersion(ctx, name, false)
            } else {
                s.getRemoteVersion(ctx, name, true)
            }

            val bothMissing = result.localVersion == 0 && result.remoteVersion == 0

            val version = if (bothMissing) {
                0
            } else {
                if (result.localVersion >= result.remoteVersion) -1 else 1
            }
            result.selection = version
            result
        }
    }
}
