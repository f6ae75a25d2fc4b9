/*
 * Runs one numbered action against one RootActivity. run() switches on actionId, and each case
 * works on shared static state in AppOpenManager or MyBillingManager, or on the activity's own
 * fields and views. Cases 0 and 1 gate and start the app-open ad flow. Cases 2 to 4 restore,
 * dispose and refresh the billing singleton. Case 8 and the default branch put up and take down a
 * scene-unavailable overlay, case 21 resolves the launch gate, and case 23 lays out the top-bar
 * controls. Some cases queue more work: case 15 posts a task with id 21, and cases 8 and 13 queue
 * an ActivityAction through AppOpenManager.runOnMain.
 */
package app.ads;

import ada.Addons.MyBillingManager;

import analytics.AdAnalytics;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.RootActivity;
import app.parcel.DelayedRunnable;
import app.ui.ActionClickListener;
import app.ui.CommonHelpers;
import app.ui.ActivityRunnable;
import app.ui.OnboardingFlow;
import app.ui.OrbitalPanel;
import app.ui.MapOverlay;
import app.earthmoon.GlobeController;
import app.clouds.RightsManager;

import app.billing.BillingState;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.sv0;
import com.revenuecat.purchases.CacheFetchPolicy;

import app.settings.Callback2;

import app.layout.LayoutMath;

import app.settings.SettingsHelper;

import java.lang.ref.WeakReference;

/** Runs one of several RootActivity actions, selected by actionId. */
public final class RootActivityTask implements Runnable {
    /**
     * Selects the case that run() takes; any id without its own case falls to the default branch.
     */
    public final int actionId;
    /**
     * The activity every case works on; several cases first return when it is finishing or
     * destroyed.
     */
    public final RootActivity activity;

    public RootActivityTask(int actionId, RootActivity activity) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        // i starts at 1. Case 8 uses it as the vertical orientation and as the ActivityAction
        // argument, case 15 compares against it, and the default branch passes it on. Only case 23
        // changes it.
        int i = 1;
        switch (actionId) {
            // Shows the app-open ad once the native splash is ready. It goes ahead only while a
            // request is pending, the session has not ended, nothing is showing, the weak
            // activityRef still points at this very activity, and both eligibility checks pass.
            case 0:
                RootActivity activity = this.activity;
                AppOpenManager.logStage(activity, "native_ready", 0);
                if (!AppOpenManager.pending || AppOpenManager.sessionEnded || AppOpenManager.showing || AppOpenManager.activityRef.get() != activity || !AppOpenManager.isEligibleActivity(activity) || !AppOpenManager2.canShowAd(activity)) {
                    return;
                }
                // The flags change before any show attempt, so a second run of this case stops at
                // the guard above even if the show fails.
                AppOpenManager.pending = false;
                AppOpenManager.sessionEnded = true;
                AppOpenManager.boundary = true;
                AppOpenManager.consumed = false;
                // A show is tried when the cache is still valid, or when discardIfExpired returns
                // true for this activity.
                if (AppOpenManager.isCacheValid() || AppOpenManager2.instance.discardIfExpired(activity)) {
                    AppOpenManager.tryShow(activity);
                }
                // If no ad ended up on screen, the boundary callback runs, the skip is logged and
                // a new load starts.
                if (!AppOpenManager.showing) {
                    AppOpenManager.onBoundaryReached();
                    AppOpenManager.logStage(activity, "reveal_skip", 0);
                    AppOpenManager.tryLoad(activity);
                    return;
                }
                return;
            // Begins an app-open session. It is refused while a show is pending or running, after
            // the session has ended, or for an ineligible activity. It stores the activity in a
            // WeakReference, which case 0 later compares by identity, and then starts loading.
            case 1:
                RootActivity activity2 = this.activity;
                AppOpenManager.logStage(activity2, "begin", 0);
                if (AppOpenManager.pending || !AppOpenManager.isEligibleActivity(activity2) || AppOpenManager.showing || AppOpenManager.sessionEnded) {
                    return;
                }
                AppOpenManager.sessionEnded = true;
                AppOpenManager.activityRef = new WeakReference(activity2);
                AppOpenManager.boundary = true;
                AppOpenManager.consumed = false;
                AppOpenManager.tryLoad(activity2);
                return;
            // Starts a purchase restore on the billing singleton and creates the singleton on
            // first use. A restore already in progress, or a set is_action flag, makes this a
            // no-op.
            case 2:
                RootActivity activity3 = this.activity;
                boolean isAction = MyBillingManager.is_action;
                if (activity3.isFinishing() || activity3.isDestroyed()) {
                    return;
                }
                if (MyBillingManager.sInstance == null) {
                    MyBillingManager.sInstance = new MyBillingManager(activity3);
                }
                MyBillingManager myBillingManager2 = MyBillingManager.sInstance;
                if (myBillingManager2.restoreInProgress) {
                    return;
                }
                if (MyBillingManager.is_action) {
                    return;
                }
                AppOpenManager.onActivityResumed(activity3);
                // Marks the restore as running and resets the four result flags before any
                // callback can fire. The incremented stateVersion is handed to BillingState
                // together with the restore callback.
                myBillingManager2.restoreInProgress = true;
                int stateVersion = ++myBillingManager2.stateVersion;
                myBillingManager2.billingReady = false;
                myBillingManager2.restorePending = false;
                myBillingManager2.hasPurchases = false;
                myBillingManager2.hasPendingRestore = false;
                String string = activity3.getString(R.string.billing_restore_progress);
                // The progress text is shown directly when already on the main looper, otherwise
                // posted to a main-looper Handler, because UI calls belong on the main thread.
                if (Looper.getMainLooper().equals(Looper.myLooper())) {
                    AdAnalytics.showProgress(string, activity3);
                } else {
                    new Handler(Looper.getMainLooper()).post(new sv0(string, 16, activity3));
                }
                // Schedules restoreTimeout 20000 ms (20 s) ahead; case 3 removes this same
                // runnable when it disposes the manager.
                MyBillingManager.mainHandler.postDelayed(myBillingManager2.restoreTimeout, 20000L);
                RightsManager restoreRights = myBillingManager2.revenueCat;
                // Without RevenueCat rights there is nothing to restore on that side, so
                // billingReady is set at once.
                if (restoreRights == null) {
                    myBillingManager2.billingReady = true;
                } else {
                    BillingState billingState = new BillingState(myBillingManager2, stateVersion, 12);
                    restoreRights.purchases.restorePurchases(new ro0(22, restoreRights, billingState, false));
                }
                // Play billing purchases are queried now if the client is connected; otherwise a
                // connection is set up instead.
                if (myBillingManager2.billingClient.isReady()) {
                    myBillingManager2.queryAllPurchases();
                } else {
                    myBillingManager2.ensureBillingConnected();
                }
                return;
            // Disposes the billing singleton. It returns without change while
            // RootActivity.current() is a different activity that is not destroyed.
            case 3:
                RootActivity activity4 = this.activity;
                boolean isAction2 = MyBillingManager.is_action;
                Activity current = RootActivity.current();
                if (current != null && current != activity4 && !current.isDestroyed()) {
                    return;
                }
                MyBillingManager myBillingManager4 = MyBillingManager.sInstance;
                if (myBillingManager4 == null) {
                    return;
                }
                // The manager is marked disposed and cut off from its pending flow and the restore
                // timeout before the client connection is ended.
                myBillingManager4.disposed = true;
                myBillingManager4.pendingFlow = null;
                MyBillingManager.mainHandler.removeCallbacks(myBillingManager4.restoreTimeout);
                // The progress display from case 2 is hidden only if a restore was still running;
                // this reads sInstance before the field is cleared below.
                if (MyBillingManager.sInstance.restoreInProgress) {
                    AdAnalytics.hideProgress();
                }
                MyBillingManager.sInstance.billingClient.endConnection();
                // Clearing the field makes cases 2 and 4 build a new manager the next time they
                // run.
                MyBillingManager.sInstance = null;
                return;
            // Refreshes ownership. It creates the singleton if missing, then queries or connects
            // Play billing as case 2 does, and fetches customer info with FETCH_CURRENT when
            // RevenueCat rights exist.
            case 4:
                RootActivity activity5 = this.activity;
                if (MyBillingManager.sInstance == null) {
                    MyBillingManager.sInstance = new MyBillingManager(activity5);
                }
                if (MyBillingManager.sInstance.billingClient.isReady()) {
                    MyBillingManager.sInstance.queryAllPurchases();
                } else {
                    MyBillingManager.sInstance.ensureBillingConnected();
                }
                RightsManager rightsManager = MyBillingManager.sInstance.revenueCat;
                if (rightsManager != null) {
                    Callback2 callback2 = new Callback2(19);
                    rightsManager.purchases.getCustomerInfo(CacheFetchPolicy.FETCH_CURRENT, new ro0(22, rightsManager, callback2, false));
                    return;
                }
                return;
            case 5:
                this.activity.refreshUi();
                return;
            case 6:
                // Rebuilds the layer catalog, reloads it into the orbital panel when one exists,
                // then updates the panel back callback. Case 16 runs the same two reloads in the
                // opposite order and skips the back callback.
                RootActivity activity6 = this.activity;
                WeakReference weakReference = RootActivity.instanceRef;
                activity6.refreshLayerCatalog();
                OrbitalPanel orbitalPanel = activity6.orbitalPanel;
                if (orbitalPanel != null) {
                    orbitalPanel.reloadCatalog();
                }
                activity6.updatePanelBackCallback();
                return;
            // Ends the location first-use step, only while that flow is active and the activity is
            // alive. It sets phase 4, clears the stored pending setting if the flag is set, and
            // continues startup.
            case 7:
                RootActivity activity7 = this.activity;
                WeakReference weakReference2 = RootActivity.instanceRef;
                if (activity7.isLocationFirstUse() && !activity7.isFinishing() && !activity7.isDestroyed()) {
                    activity7.locationFirstUsePhase = 4;
                    if (activity7.locationFirstUsePending) {
                        CommonHelpers.setIntSetting(activity7, "location_first_use_pending", 0);
                    }
                    activity7.refreshUi();
                    // The globe is suspended only when the main screen is both ready and idle,
                    // checked after refreshUi.
                    GlobeController.suspended = activity7.isMainReady() && activity7.isMainScreenIdle();
                    activity7.advanceStartup();
                    return;
                }
                return;
            // Shows the scene-unavailable overlay. It clears sceneReady and disables settings,
            // then builds the overlay only when rootLayout is null; if the overlay already exists,
            // only the state changes happen.
            case 8:
                RootActivity activity8 = this.activity;
                WeakReference weakReference3 = RootActivity.instanceRef;
                if (activity8.isFinishing() || activity8.isDestroyed()) {
                    return;
                }
                activity8.sceneReady = false;
                activity8.refreshUi();
                AppOpenManager.runOnMain(new ActivityAction(activity8, i));
                activity8.settingsButton.setEnabled(false);
                if (activity8.rootLayout == null) {
                    LinearLayout linearLayout = new LinearLayout(activity8);
                    linearLayout.setOrientation(i);
                    linearLayout.setGravity(17);
                    linearLayout.setBackgroundColor(-16777216);
                    linearLayout.setClickable(true);
                    // 24 dp in pixels; for example, density 2.0 gives 48 px. It is used as side
                    // padding, added to the top and bottom insets, and reused as the retry
                    // button's top margin.
                    int roundDp = Math.round(activity8.getResources().getDisplayMetrics().density * 24.0f);
                    linearLayout.setPadding(roundDp, activity8.insetTop + roundDp, roundDp, activity8.insetBottom + roundDp);
                    TextView textView = new TextView(activity8);
                    textView.setText(R.string.scene_unavailable);
                    textView.setTextColor(-1);
                    textView.setTextSize(2, 22.0f);
                    textView.setGravity(17);
                    // Assertive live region (value 2), so screen readers announce the message as
                    // soon as it appears.
                    textView.setAccessibilityLiveRegion(2);
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                    Button button = new Button(activity8);
                    button.setText(R.string.scene_retry);
                    button.setTextSize(2, 16.0f);
                    button.setAllCaps(false);
                    // 48 dp minimum height, which is 96 px at density 2.0.
                    button.setMinHeight(Math.round(activity8.getResources().getDisplayMetrics().density * 48.0f));
                    button.setOnClickListener(new ActionClickListener(13, activity8));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.topMargin = roundDp;
                    linearLayout.addView(button, layoutParams);
                    activity8.rootLayout = linearLayout;
                    // The four screens are hidden from accessibility together with their
                    // descendants (value 4) while the overlay covers them. Their previous settings
                    // are saved in spareBuffer in this same order, so the default branch can
                    // restore them index by index.
                    int[] iArr = {R.id.screen_main, R.id.screen_info, R.id.screen_settings, R.id.screen_ad};
                    activity8.spareBuffer = new int[4];
                    for (int i2 = 0; i2 < 4; i2++) {
                        View findViewById = activity8.findViewById(iArr[i2]);
                        activity8.spareBuffer[i2] = findViewById.getImportantForAccessibility();
                        findViewById.setImportantForAccessibility(4);
                    }
                    ((RelativeLayout) activity8.findViewById(R.id.main_root)).addView(linearLayout, new RelativeLayout.LayoutParams(-1, -1));
                    return;
                }
                return;
            // Handles loss of the scene. It saves the orbital panel's pending state, clears
            // sceneReady and orbitalMainVisible, and turns off the orbital main view in glView.
            case 9:
                RootActivity activity9 = this.activity;
                OrbitalPanel orbitalPanel2 = activity9.orbitalPanel;
                if (orbitalPanel2 != null) {
                    orbitalPanel2.savePendingState();
                }
                activity9.sceneReady = false;
                activity9.orbitalMainVisible = null;
                activity9.glView.setOrbitalMainVisible(false);
                MyBillingManager.runOnMainThread(activity9);
                // With info open, a restore is flagged and infoGeneration is bumped; render mode 1
                // is set only while the activity is resumed.
                if (activity9.infoOpen) {
                    activity9.infoPendingRestore = true;
                    activity9.infoGeneration++;
                    if (activity9.resumed) {
                        activity9.glView.setRenderMode(1);
                        return;
                    }
                    return;
                }
                return;
            // Cases 10 and 11 both call removeSplash(false, true); case 20 passes true, false, and
            // the default branch passes false, false.
            case 10:
                RootActivity activity10 = this.activity;
                WeakReference weakReference4 = RootActivity.instanceRef;
                activity10.removeSplash(false, true);
                return;
            case 11:
                RootActivity activity11 = this.activity;
                WeakReference weakReference5 = RootActivity.instanceRef;
                activity11.removeSplash(false, true);
                return;
            case 12:
                RootActivity activity12 = this.activity;
                WeakReference weakReference6 = RootActivity.instanceRef;
                MapOverlay.completeTransition(activity12);
                return;
            // Reacts to window focus, only while the activity is resumed and alive. A change is
            // stored and the UI refreshed; losing focus first dismisses orbital popups, and
            // gaining focus continues startup.
            case 13:
                RootActivity activity13 = this.activity;
                if (!activity13.resumed || activity13.isFinishing() || activity13.isDestroyed()) {
                    return;
                }
                boolean hasWindowFocus = activity13.hasWindowFocus();
                if (activity13.windowFocused != hasWindowFocus) {
                    if (!hasWindowFocus) {
                        activity13.dismissOrbitalPopups();
                    }
                    activity13.windowFocused = hasWindowFocus;
                    activity13.refreshUi();
                }
                if (hasWindowFocus) {
                    // ActivityAction is queued only for a pending launch, but tryLaunch runs on
                    // every focus gain.
                    if (activity13.adLaunchPending) {
                        AppOpenManager.runOnMain(new ActivityAction(activity13, 4));
                    }
                    activity13.advanceStartup();
                    return;
                }
                return;
            case 14:
                RootActivity activity14 = this.activity;
                WeakReference weakReference7 = RootActivity.instanceRef;
                activity14.handleBackInPanels();
                return;
            // Moves the location first-use flow from phase 1 (the starting value of i) to phase 2
            // and continues startup. In any other state it posts action 21 to the content view, so
            // the launch gate is resolved later on the main thread.
            case 15:
                RootActivity activity15 = this.activity;
                WeakReference weakReference8 = RootActivity.instanceRef;
                if (activity15.isFinishing() || activity15.isDestroyed()) {
                    return;
                }
                if (activity15.isLocationFirstUse() && activity15.locationFirstUsePhase == i) {
                    activity15.locationFirstUsePhase = 2;
                    activity15.advanceStartup();
                    return;
                }
                activity15.findViewById(android.R.id.content).post(new RootActivityTask(21, activity15));
                return;
            case 16:
                RootActivity activity16 = this.activity;
                OrbitalPanel orbitalPanel3 = activity16.orbitalPanel;
                if (orbitalPanel3 != null) {
                    orbitalPanel3.reloadCatalog();
                }
                activity16.refreshLayerCatalog();
                return;
            case 17:
                this.activity.closeInfo();
                return;
            // Steps onboarding back unless its state machine is in state 4.
            case 18:
                OnboardingFlow onboardingFlow = this.activity.onboardingFlow;
                if (onboardingFlow != null && onboardingFlow.stateMachine.state != 4) {
                    onboardingFlow.goBack();
                    return;
                }
                return;
            case 19:
                this.activity.updatePassRemindersSwitch();
                return;
            case 20:
                RootActivity activity17 = this.activity;
                WeakReference weakReference9 = RootActivity.instanceRef;
                activity17.removeSplash(true, false);
                return;
            // Resolves the launch gate unless it is closed or has no callback, then continues
            // startup if a launch ad can be shown.
            case 21:
                RootActivity activity19 = this.activity;
                TimeoutGate scheduler = activity19.launchGate;
                Handler handler = scheduler.handler;
                if (!scheduler.closed && scheduler.callback != null) {
                    // With no time left, the timeout runnable is run now. It is first removed
                    // from the handler so it does not also fire later.
                    if (scheduler.remainingDelay() == 0L) {
                        DelayedRunnable timeoutRunnable = scheduler.pendingTask;
                        handler.removeCallbacks(timeoutRunnable);
                        timeoutRunnable.run();
                    } else {
                        // Otherwise the callback is taken and both references are cleared before
                        // it runs, and the timeout is removed from the handler. Neither can then
                        // run a second time through this gate.
                        ActivityRunnable pendingTask = scheduler.callback;
                        scheduler.callback = null;
                        handler.removeCallbacks(scheduler.pendingTask);
                        scheduler.pendingTask = null;
                        pendingTask.run();
                    }
                }
                if (activity19.canShowLaunchAd()) {
                    activity19.advanceStartup();
                }
                return;
            case 22:
                SettingsHelper.update(this.activity.infoScreen);
                return;
            // Lays out the top bar. The label (removeAdsButton) sits between the info and settings
            // buttons when it fits and below them otherwise. Nothing happens before mainScreen has
            // a width.
            case 23:
                RootActivity activity20 = this.activity;
                WeakReference weakReference11 = RootActivity.instanceRef;
                if (activity20.isFinishing() || activity20.isDestroyed()) {
                    return;
                }
                View topBar = activity20.mainScreen;
                if (topBar == null || topBar.getWidth() <= 0) {
                    return;
                }
                // Worked numbers at density 2.0, zero insets and a width of 1080 px: buttonSize
                // 96, sideMargin 32, gap 16, labelWidth 1016, and betweenButtons 1016 - 224 = 792.
                float density = activity20.getResources().getDisplayMetrics().density;
                int buttonSize = Math.round(48.0f * density);
                int sideMargin = Math.round(16.0f * density);
                int gap = Math.round(8.0f * density);
                // Layout direction 1 is right-to-left, where the start edge is on the right, so
                // the left and right insets swap sides.
                boolean rtl = activity20.mainScreen.getLayoutDirection() == 1;
                int startMargin = (rtl ? activity20.insetRight : activity20.insetLeft) + sideMargin;
                int endMargin = (rtl ? activity20.insetLeft : activity20.insetRight) + sideMargin;
                int labelWidth = Math.max(1, activity20.mainScreen.getWidth() - startMargin - endMargin);
                int betweenButtons = Math.max(1, labelWidth - (buttonSize + gap) * 2);
                // i stays 1 when the label does not fit between the buttons and goes below them
                if (activity20.removeAdsButton.getVisibility() == 8 || betweenButtons >= Math.round(144.0f * density)) {
                    // The label stays beside the buttons when it is GONE or the space is at least
                    // 144 dp. In the example, 792 ≥ 288 keeps it beside; a 500 px width gives 436
                    // - 224 = 212 and puts it below.
                    i = 0;
                }
                // Beside the buttons the label is capped at 208 dp, which is min(416, 792) = 416
                // px in the example; below them it keeps the full labelWidth.
                if (i == 0) {
                    labelWidth = Math.min(Math.round(density * 208.0f), betweenButtons);
                }
                // Below the buttons, the label starts one button height and one gap lower: 16 + 96
                // + 16 = 128 px in the example.
                int buttonTop = activity20.insetTop + gap;
                int labelTop;
                if (i != 0) {
                    labelTop = buttonTop + buttonSize + gap;
                } else {
                    labelTop = buttonTop;
                }
                RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) activity20.removeAdsButton.getLayoutParams();
                int labelStart;
                if (i != 0) {
                    labelStart = startMargin;
                } else {
                    // Beside the buttons, LayoutMath.centerOffset computes the label start from
                    // the space between the buttons, the label width and the first button's far
                    // edge (startMargin + buttonSize + gap, 144 px in the example).
                    labelStart = LayoutMath.centerOffset(betweenButtons, labelWidth, 2, startMargin + buttonSize + gap);
                }
                // The params are written only when a value differs, so repeated runs with
                // unchanged sizes do not call setLayoutParams again. The label is anchored to the
                // parent start (rule 20), and center-horizontal (rule 14) is removed.
                if (labelParams.width != labelWidth || labelParams.topMargin != labelTop
                        || labelParams.getMarginStart() != labelStart || labelParams.getRule(14) != 0) {
                    labelParams.removeRule(14);
                    labelParams.addRule(20);
                    labelParams.width = labelWidth;
                    labelParams.height = -2;
                    labelParams.topMargin = labelTop;
                    labelParams.setMarginStart(labelStart);
                    activity20.removeAdsButton.setLayoutParams(labelParams);
                }
                // A GONE label counts as one button height; a visible one counts as at least one
                // button height.
                int labelHeight = activity20.removeAdsButton.getVisibility() != 8 ? Math.max(buttonSize, activity20.removeAdsButton.getHeight()) : buttonSize;
                // Beside the label, the buttons are re-centred vertically on its height through
                // centerOffset.
                if (i == 0) {
                    buttonTop = LayoutMath.centerOffset(labelHeight, buttonSize, 2, buttonTop);
                }
                // Index 0 is the info button, placed by its start margin; index 1 is settings,
                // placed by its end margin. Each params object is rewritten only when a value
                // differs.
                ImageView[] buttons = {activity20.infoButton, activity20.settingsButton};
                for (int i2 = 0; i2 < 2; i2++) {
                    RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) buttons[i2].getLayoutParams();
                    int margin;
                    if (i2 == 0) {
                        margin = startMargin;
                    } else {
                        margin = endMargin;
                    }
                    if (buttonParams.width != buttonSize || buttonParams.height != buttonSize
                            || buttonParams.topMargin != buttonTop || (i2 == 0 ? buttonParams.getMarginStart()
                            : buttonParams.getMarginEnd()) != margin) {
                        buttonParams.height = buttonSize;
                        buttonParams.width = buttonSize;
                        buttonParams.topMargin = buttonTop;
                        if (i2 == 0) {
                            buttonParams.setMarginStart(margin);
                        } else {
                            buttonParams.setMarginEnd(margin);
                        }
                        buttons[i2].setLayoutParams(buttonParams);
                    }
                }
                return;
            // Any actionId without its own case, whether negative or 24 and above, makes the scene
            // available again and undoes case 8. The overlay is removed and each screen's saved
            // accessibility setting is put back.
            default:
                RootActivity activity18 = this.activity;
                WeakReference weakReference10 = RootActivity.instanceRef;
                if (activity18.isFinishing() || activity18.isDestroyed()) {
                    return;
                }
                activity18.sceneReady = true;
                activity18.refreshUi();
                View view3 = activity18.rootLayout;
                // spareBuffer is read only when the overlay exists, because case 8 fills it in the
                // same step that sets rootLayout.
                if (view3 != null) {
                    ((ViewGroup) view3.getParent()).removeView(activity18.rootLayout);
                    activity18.rootLayout = null;
                    int[] iArr2 = {R.id.screen_main, R.id.screen_info, R.id.screen_settings, R.id.screen_ad};
                    for (int i3 = 0; i3 < 4; i3++) {
                        activity18.findViewById(iArr2[i3]).setImportantForAccessibility(activity18.spareBuffer[i3]);
                    }
                    activity18.spareBuffer = null;
                }
                // Settings are re-enabled unless a body switch is pending; ActivityAction gets the
                // same argument 1 as in case 8.
                activity18.settingsButton.setEnabled(!activity18.bodySwitchPending);
                AppOpenManager.runOnMain(new ActivityAction(activity18, i));
                // After the splash is removed, info restore, the map fragment and startup
                // continue. The UI is then refreshed again before the orbital panel is told that
                // the scene is available.
                activity18.removeSplash(false, false);
                activity18.startInfoRestore();
                MapOverlay.ensureMapFragment(activity18);
                activity18.advanceStartup();
                activity18.refreshUi();
                OrbitalPanel orbitalPanel4 = activity18.orbitalPanel;
                if (orbitalPanel4 != null) {
                    orbitalPanel4.onSceneAvailable();
                    return;
                }
                return;
        }
    }
}
