/*
 * Hosts the GL globe scene and everything drawn around it: the HUD row, the info and settings
 * screens, the satellite and mission panels, the layer catalog, a map overlay, first-use
 * onboarding, and a splash cover behind which a launch ad may run. Flags such as resumed,
 * windowFocused, sceneReady, infoOpen, transitionInProgress and bodySwitchPending feed
 * isMainVisible and isMainScreenIdle, which updateUiState, the back-callback updaters and the
 * startup code all consult. Startup runs onCreate, startNativeLaunch and showSplash, then
 * advanceStartup, which starts consent or onboarding, hands a task to tryShowLaunchAd, or removes
 * the splash. onSaveInstanceState writes the keys that onCreate reads back.
 */
package app;

import frame.FrameCallback;

import prefs.OrbitPrefs;
import orbit.ActivityCallback;

import ada.Addons.MyBillingManager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.BidiFormatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.ads.ActivityAction;
import app.ads.ActivityCallbackTask;
import app.ads.ActivityHolder;
import app.ads.AdLifecycleCallbacks;
import app.ads.AdsController;
import app.ads.ActivityChecker;
import app.ads.BillingTask;
import app.ads.AppOpenManager2;
import app.ads.ConsentFlow;
import app.ads.AppOpenManager;
import app.ads.DeferredAction;
import app.ads.AdRequestConfig;
import app.ads.RootActivityTask;
import app.ads.ResumeState;
import app.ads.TimeoutGate;

import app.callbacks.BackCallbackAdapter;
import app.callbacks.ActionConsumer;
import handlers.KeyAction;
import app.callbacks.TouchDispatcher;

import app.dispatch.TaskRunnable;
import listeners.AlphaUpdateListener;

import com.google.android.gms.internal.ads.aq0;
import com.google.android.gms.internal.ads.p30;
import com.google.android.gms.internal.ads.qr0;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.consent_sdk.k6_2;

import app.clouds.ActivityScope;
import app.clouds.DispatchRunnable;
import billing.Enums;
import app.clouds.PaywallCoordinator;

import app.ui.ActionClickListener;
import app.ui.ActivityAliveCheck;
import app.ui.ActivityAnimationListener;
import app.ui.BackKeyHandler;
import ui.GlReadyTask;
import app.ui.GradientBorderDrawable;
import ui.InfoRetry;
import app.ui.VisibilityTask;
import app.ui.LayerItem;
import app.ui.LayerListAdapter;
import app.ui.LayerPanel;
import app.ui.LayoutChangeListener;
import app.ui.LayoutClipListener;
import app.ui.LoadingButtonState;
import app.ui.LocationController;
import app.ui.LocationHost;
import app.ui.MapOverlay;
import app.ui.MaxLongOperator;
import app.ui.MissionInfo;
import app.ui.MissionPanel;
import app.ui.OnboardingView;
import app.ui.OnboardingFlow;
import app.ui.OneShotLocationListener;
import app.ui.OrbitalPanel;
import app.ui.OrbitalUiState;
import app.ui.PromoBanner;
import app.ui.DrawerHandle;
import app.ui.PromoController;
import app.ui.SearchState;
import app.ui.AutoDismissDialog;
import app.ui.ScreenCapturer;
import app.ui.SegmentedToggle;
import app.ui.SettingsAnimationListener;
import app.ui.SettingsClickListener;
import app.ui.CommonHelpers;
import app.ui.SplashExitListener;
import app.ui.ActivityRunnable;


import io.appmetrica.analytics.impl.fp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import app.earthmoon.GlobeController;
import app.earthmoon.SmoothAngle;
import app.earthmoon.PostTask;
import app.earthmoon.TouchInput;
import app.earthmoon.WallpaperPrefs;
import app.earthmoon.ZoomScaleListener;
import app.earthmoon.ZoomState;

import platform.BackDispatch;


import app.util.AppHelpers;

import opengl.MyOGLView;

import app.earthmoon.OrbitalFeed;
import app.bootstrap.Catalog;
import app.bootstrap.RequestSpec;
import app.bootstrap.SatelliteCatalog;
import app.bootstrap.SourceStatus;

import boot.BootstrapMode;
import boot.Bootstrapper;

import checks.Checks;


import app.permission.PermissionGate;

import display.ScreenInfo;

import rating.RatePolicy;

import app.settings.Callback2;

import ads.TaskRunner;


import callbacks.RendererCallback;



public class RootActivity extends Activity implements LocationHost {
    /**
     * Weak, so the static handle never keeps a destroyed activity alive. It is set in onCreate
     * after the HUD buttons are built, so current returns null before that point.
     */
    public static WeakReference instanceRef;
    public static final int ACCENT_COLOR = Color.parseColor("#80CBC4");
    /**
     * Process-wide source of launch tokens. startNativeLaunch takes the next value. onCreate with
     * saved state combines the counter with the restored token through MaxLongOperator, so
     * numbering continues across a recreated instance.
     */
    public static final AtomicLong launchTokenCounter = new AtomicLong();
    /**
     * Static, so it outlives a single activity instance, and onCreate resets it. While it is true,
     * closeInfo, closeSettings and removeSplash do nothing, and isMainVisible and isMainScreenIdle
     * report false. onPause also clears it when it tears down an open info screen.
     */
    public static volatile boolean transitionInProgress = false;
    /**
     * While true, onPause does not mark a launch ad as due on return and onResume skips the review
     * visit count. onResume clears it right after that check, so it covers a single pause and
     * resume cycle.
     */
    public static volatile boolean suppressResumeActions = false;
    /**
     * First-use startup step as advanceStartup reads it. 0 or 1 start the consent request, which
     * sets 1. 2 and 3 drive the onboarding prompts. 4 means done, and canShowLaunchAd and
     * isInteractive require it while isLocationFirstUse is true. Saved in the instance state only
     * while locationFirstUsePending holds.
     */
    public int locationFirstUsePhase;
    public OnboardingFlow onboardingFlow;
    public BackCallbackAdapter onboardingBackCallback;
    /**
     * Set when a valid pass notification intent arrives, and restored from saved state.
     * updateUiState keeps it until body 0 is active and the orbital panel exists, then clears it
     * and opens the satellite.
     */
    public boolean pendingPassDestination;
    /**
     * Guards the body switch in updateUiState so that body 0 is requested only once per pass
     * intent. handlePassIntent resets it.
     */
    public boolean passDestinationShown;
    /**
     * Result of the first-use check in onCreate. It is cleared there when onboarding has already
     * finished, and isLocationFirstUse returns it.
     */
    public boolean locationFirstUsePending;
    /**
     * True when the persisted first-use setting equals 2. A value saved in the instance state
     * overrides it while first use is pending.
     */
    public boolean locationFirstUseOpted;
    /**
     * Counts ACTION_DOWN events for this instance. onSaveInstanceState keeps
     * locationFirstUseCenter only while this is still zero.
     */
    public long touchDownCount;
    public boolean locationFirstUseCenter;
    /**
     * Token of the launch this instance started or restored. It is written to and read from the
     * instance state, so a recreated activity keeps its own token instead of starting a new
     * launch.
     */
    public long nativeLaunchToken;
    /**
     * Last value given to setRecentsScreenshotEnabled. It is null until the first call, so
     * updateRecentsScreenshot always applies a value once.
     */
    public Boolean recentsScreenshotEnabled;
    /**
     * Makes advanceStartup start the consent request at most once per instance.
     */
    public boolean consentStarted;
    public MissionPanel missionPanel;
    public OrbitalPanel orbitalPanel;
    public BackCallbackAdapter panelBackCallback;
    /**
     * While set, isMainVisible, isMainScreenIdle and updatePanels treat the main screen as busy.
     * updateUiState sets it when it switches to body 0 for a pass.
     */
    public boolean bodySwitchPending;
    public LinearLayout hudRow;
    public int[] hudInsets;
    /**
     * System insets in pixels. layoutBodyToggle and getHudBottomLimit subtract them from the main
     * screen size.
     */
    public volatile int insetLeft;
    public volatile int insetTop;
    public volatile int insetRight;
    public volatile int insetBottom;
    public ScreenCapturer infoScreenCapturer;
    /**
     * Also set from saved state in onCreate. While it is true, isMainVisible reports false, back
     * closes the info screen, and onPause tears the screen down for a later restore.
     */
    public boolean infoOpen;
    /**
     * Set when the info screen has to be rebuilt, after onPause or from restored state.
     * startInfoRestore clears it once it starts the rebuild.
     */
    public boolean infoPendingRestore;
    public BackCallbackAdapter infoBackCallback;
    public BackCallbackAdapter mapBackCallback;
    /**
     * Incremented on every info open, close, pause and destroy. Each delayed info step carries the
     * number it started with and stops when that number no longer matches, so a stale retry or
     * capture result cannot change the screen.
     */
    public int infoGeneration;
    public OrbitPrefs orbitPrefs;
    public LayerPanel layerPanel;
    public PromoBanner promoBanner;
    /**
     * Last value pushed to the GL view and the orbital panel. Null means nothing has been pushed
     * yet, so the first update always pushes.
     */
    public Boolean orbitalMainVisible;
    /**
     * Mirrors the resumed lifecycle state: set in onResume and cleared in onPause.
     */
    public boolean resumed;
    public boolean windowFocused;
    public boolean adLaunchPending;
    /**
     * True while the current gesture began outside the promo banner's action button. It is reset
     * on ACTION_UP or ACTION_CANCEL.
     */
    public boolean touchOutsidePromo;
    public SegmentedToggle bodyToggle;
    /**
     * Required by every main-screen predicate, by removeSplash and by the mission activation in
     * updatePanels.
     */
    public boolean sceneReady;
    public qr0 reviewPrompt;
    /**
     * Lets onResume count one review visit per instance. It is saved in the instance state, so a
     * recreation does not count the visit again.
     */
    public boolean reviewVisitCounted;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, and onPause clears it. A touch in
     * progress makes the main screen count as not idle.
     */
    public boolean touching;
    public boolean externalUiShowing;
    public boolean overlaySuspended;
    public LoadingButtonState removeAdsButtonState;
    public ActivityScope paywallBinding;
    public AdsController adsBinding;
    public ActivityHolder consentObserver;
    /**
     * Built with an alive check on this activity. onDestroy marks it destroyed, advances its
     * request counter and clears its pending flags.
     */
    public final LocationController locationController = new LocationController(this, new ActivityAliveCheck(1, this));
    public MyOGLView glView = null;
    public RelativeLayout mainScreen = null;
    public ImageView infoButton = null;
    public ImageView settingsButton = null;
    public TextView removeAdsButton = null;
    public RelativeLayout infoScreen = null;
    public RelativeLayout settingsScreen = null;
    /**
     * Bounds how long a launch ad may take. startNativeLaunch reopens it, tryShowLaunchAd reads
     * its remaining delay, removeSplash schedules through it, and onDestroy closes it.
     */
    public final TimeoutGate launchGate = new TimeoutGate();
    /**
     * Flags carried across pause, stop, restart and resume. Together they decide whether a launch
     * ad is due when the user returns.
     */
    public final ResumeState resumeState = new ResumeState();
    /**
     * Kept across calls. dispatchKeyEvent tries the mission handler first and the root handler
     * second.
     */
    public final BackKeyHandler missionKeyHandler = new BackKeyHandler();
    public final BackKeyHandler rootKeyHandler = new BackKeyHandler();
    /**
     * Scratch arrays reused by getOverlayTop, so each call writes screen positions without
     * allocating.
     */
    public final int[] mainLocation = new int[2];
    /**
     * The "scene unavailable" cover and the screens' accessibility modes saved while it shows.
     */
    public View rootLayout;
    public int[] spareBuffer;
    public final int[] otherLocation = new int[2];
    /**
     * Render mode to return to; 1 is GLSurfaceView's continuous mode. onCreate stores the view's
     * current mode here when it restores an open info screen.
     */
    public int savedRenderMode = 1;
    /**
     * Posted on the animation frame in onResume. It is removed in onPause and again before each
     * repost, so at most one is queued.
     */
    public final FrameCallback frameCallback = new FrameCallback(this, 12);
    /**
     * One shared instance, so scheduleHudLayout can cancel a pending post before posting again.
     * Many requests in one frame collapse into a single layout pass.
     */
    public final RootActivityTask hudLayoutTask = new RootActivityTask(23, this);

    /**
     * Runs the refresh task on the main thread, directly when already there and otherwise through
     * a main-looper handler. Does nothing when no live instance exists.
     */
    public static void refreshOnMain() {
        RootActivity activity = current();
        if (activity == null) {
            return;
        }
        RootActivityTask task = new RootActivityTask(20, activity);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Returns null before onCreate publishes the reference and after the activity has been
     * collected.
     */
    public static RootActivity current() {
        Reference ref = instanceRef;
        if (ref == null) {
            return null;
        }
        return (RootActivity) ref.get();
    }

    /**
     * Opens the store page of a fixed package id.
     */
    public static void openStoreListing(Context context) {
        openStoreListing(context, "com.example.forecast");
    }

    /** The same for the listing of the app with the given package name. */
    public static void openStoreListing(Context context, String id) {
        // An activity context is handed to AppOpenManager before the store is opened.
        if (context instanceof Activity) {
            AppOpenManager.onActivityResumed((Activity) context);
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + id));
            // A new task, so a non-activity context can start it as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Limits the market intent to the store app's package. If that app is missing,
            // startActivity throws ActivityNotFoundException and the web address opens instead.
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * getOverlayTop returns the top of the body toggle or of a visible ad relative to the main
     * screen, or Integer.MAX_VALUE when neither is measured. In that case the limit falls back to
     * the screen height minus the bottom inset, e.g. height 2000 and insetBottom 48 give 1952.
     */
    public final int getHudBottomLimit() {
        int top = getOverlayTop(mainScreen);
        return top == Integer.MAX_VALUE ? mainScreen.getHeight() - insetBottom : top;
    }

    // Phase 4 marks a finished onboarding flow.
    public final boolean isOnboardingActive() {
        // A null flow counts as no onboarding.
        OnboardingFlow flow = onboardingFlow;
        return flow != null && flow.stateMachine.state != 4;
    }

    /**
     * The prompt needs a live, resumed and focused activity and a ready scene. No consent form,
     * permission request or full-screen ad may be showing.
     */
    public final boolean canShowOnboardingPrompt() {
        if (!isFinishing() && !isDestroyed() && resumed && windowFocused && sceneReady && !ConsentFlow.flowActive) {
            boolean formShowing = ConsentFlow.flowActive;
            if (!PermissionGate.requesting && !ActivityChecker.isShowingFullScreen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * apply() updates the in-memory preferences at once, so the applyOrbitalSettings call right
     * after it already reads the new value. The prefs object is created on first use.
     */
    public final void setOrbitalEnabled(boolean enabled) {
        if (orbitPrefs == null) {
            orbitPrefs = new OrbitPrefs(this);
        }
        ((SharedPreferences) orbitPrefs.preferences).edit().putBoolean("enabled", enabled).apply();
        applyOrbitalSettings();
    }

    /**
     * Reports false while the prefs object does not exist yet, and a missing key also reads as
     * false.
     */
    public final boolean isOrbitalEnabled() {
        OrbitPrefs prefs = orbitPrefs;
        return prefs != null && ((SharedPreferences) prefs.preferences).getBoolean("enabled", false);
    }

    /**
     * 127 sets all seven bits of the category filter, the range applyOrbitalSettings clips to.
     * This value is returned before the prefs object exists.
     */
    public final int getOrbitalFilterMask() {
        OrbitPrefs prefs = orbitPrefs;
        if (prefs == null) {
            return 127;
        }
        return prefs.getFilterMask();
    }

    /**
     * Persists the flag first. It is pushed to the scene painter only when a feed exists and is
     * not closed, and a render is requested whenever a feed exists.
     */
    public final void setOrbitVisible(boolean visible) {
        if (orbitPrefs == null) {
            orbitPrefs = new OrbitPrefs(this);
        }
        ((SharedPreferences) orbitPrefs.preferences).edit().putBoolean("orbitVisible", visible).apply();
        MyOGLView view = glView;
        OrbitalFeed scene = view.feed;
        if (scene != null) {
            if (!scene.closed) {
                // Volatile, so the GL thread sees the new value on its next frame.
                view.renderer.scenePainter.selectionEnabled = visible;
            }
            view.requestRender();
        }
    }

    /**
     * Before the prefs object exists this reports true, while a missing key in existing prefs
     * reads as false.
     */
    public final boolean isOrbitVisible() {
        OrbitPrefs prefs = orbitPrefs;
        return prefs == null || ((SharedPreferences) prefs.preferences).getBoolean("orbitVisible", false);
    }

    /**
     * Returns a message only when the feed failed, its cache state is usable and orbital display
     * is enabled; otherwise it returns null. A cooldown still in the future adds its end time in
     * the short date and time style, wrapped by BidiFormatter so it reads correctly inside
     * right-to-left text.
     */
    public final String getOrbitalRefreshError() {
        MyOGLView view = glView;
        SourceStatus status;
        OrbitalFeed feed;
        if (view != null && (feed = view.feed) != null && feed.failed) {
            status = feed.storage.cacheState;
        } else {
            status = null;
        }
        if (status != null && status.usable && isOrbitalEnabled()) {
            if (status.cooldownUntil > System.currentTimeMillis()) {
                Object[] args = new Object[1];
                DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(3, 3);
                args[0] = BidiFormatter.getInstance().unicodeWrap(dateTimeInstance.format(new Date(status.cooldownUntil)));
                return getString(com.deluxeware.earthmoon.wp.R.string.orbital_refresh_failed_until, args);
            }
            return getString(com.deluxeware.earthmoon.wp.R.string.orbital_refresh_failed);
        }
        return null;
    }

    /**
     * A mission opened from the layer catalog was closed with back, so the catalog closes too, as
     * the mission card's close button does.
     */
    public final void onMissionsClosed() {
        LayerPanel layers = this.layerPanel;
        if (layers != null) {
            layers.dismiss();
        }
    }

    /**
     * Marks whether the orbital filter shows only the checked categories.
     */
    public final void setFilterActive(boolean active) {
        OrbitalPanel panel = orbitalPanel;
        if (panel != null) {
            panel.filterState.d = active;
        }
    }

    /**
     * Checks the range 0 to 999999999 and throws IllegalArgumentException outside it before
     * writing. When the prefs object does not exist yet, nothing is checked or stored.
     */
    public final void setSelectedNorad(int norad) {
        OrbitPrefs prefs = orbitPrefs;
        if (prefs != null) {
            if (norad < 0 || norad > 999999999) {
                throw new IllegalArgumentException("NORAD");
            }
            ((SharedPreferences) prefs.preferences).edit().putInt("selectedNorad", norad).apply();
            return;
        }
    }

    /**
     * Runs the layout first, then the panel back callback, then the shared visibility pass, and
     * finally resumes the promo banner.
     */
    public final void refreshUi() {
        scheduleHudLayout();
        updatePanelBackCallback();
        updateUiState();
        PromoBanner banner = promoBanner;
        if (banner != null) {
            banner.resume();
        }
    }

    /**
     * Stricter than isMainVisible about what may cover the screen: a touch in progress, external
     * UI, a billing action, the layer catalog and orbital detail all count. Unlike isMainVisible,
     * it needs neither resume nor window focus. The settings screen must exist and be hidden, so
     * this stays false in onCreate until settingsScreen is assigned.
     */
    public final boolean isMainScreenIdle() {
        if (!isFinishing() && !isDestroyed() && !bodySwitchPending && !infoOpen && !transitionInProgress
                && !ConsentFlow.flowActive) {
            boolean formShowing = ConsentFlow.flowActive;
            if (!PermissionGate.requesting && !touching && !externalUiShowing && !MyBillingManager.is_action
                    && !ActivityChecker.isShowingFullScreen()) {
                View main = this.mainScreen;
                if (main != null && main.getVisibility() == 0) {
                    View settings = settingsScreen;
                    if (settings != null && settings.getVisibility() != 0) {
                        LayerPanel layers = this.layerPanel;
                        if (layers == null || layers.layerState == null) {
                            MissionPanel missions = missionPanel;
                            if (missions == null || !missions.hasPanel()) {
                                OrbitalPanel panel = orbitalPanel;
                                if ((panel == null || !panel.isDetailOpen()) && !MapOverlay.isTransitionActive()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A visible onboarding prompt counts as interactive even when the main screen does not. A
     * showing review dialog blocks both cases.
     */
    public final boolean isMainInteractive() {
        OnboardingFlow flow = onboardingFlow;
        if (flow != null && flow.isPromptVisible() || isMainVisible(windowFocused)) {
            qr0 prompt = reviewPrompt;
            if (prompt != null) {
                Dialog dialog = (AutoDismissDialog) prompt.h;
                if (dialog != null && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts the pass action only when the rise time is positive, equals the rise stored as last
     * notified, and lies within 24 hours (86400000 ms) of now in either direction. Example: an
     * intent for a rise 3 hours ahead passes. One whose rise was replaced by a later notification
     * fails the equality check and is ignored.
     */
    public final void handlePassIntent(Intent intent) {
        if (intent != null && "earthmoon.OPEN_ISS_PASS".equals(intent.getAction())) {
            long rise = intent.getLongExtra("earthmoon.pass.rise", 0L);
            long now = System.currentTimeMillis();
            if (rise > 0L
                    && rise == getSharedPreferences("earthmoon.pass_alerts.v1", 0).getLong("notifiedRise", 0L)
                    && rise > now - 86400000L && rise < now + 86400000L) {
                pendingPassDestination = true;
                passDestinationShown = false;
                AppOpenManager.runOnMain(new ActivityAction(this, 7));
                // Marks this resume as caused by a pass, so the next onPause does not make a
                // launch ad due on return.
                resumeState.passIntent = true;
                // Info, settings and missions are closed so the main screen can become visible and
                // updateUiState can reach the pending destination.
                if (infoOpen) {
                    closeInfo();
                }
                View settings = settingsScreen;
                if (settings != null && settings.getVisibility() == 0) {
                    closeSettings();
                }
                MissionPanel missions = missionPanel;
                if (missions != null) {
                    missions.dismissPanel();
                }
            }
        }
    }

    /**
     * Removing the pending task before posting keeps at most one layout pass queued.
     */
    public final void scheduleHudLayout() {
        View main = this.mainScreen;
        if (main == null) {
            return;
        }
        RootActivityTask task = hudLayoutTask;
        main.removeCallbacks(task);
        this.mainScreen.post(task);
    }

    /**
     * Runs only when the info screen is waiting for a restore, the activity is resumed and alive,
     * the scene is ready and the GL view reports ready.
     */
    public final void startInfoRestore() {
        if (infoPendingRestore && infoOpen && resumed && sceneReady && glView.isReady() && !isFinishing()
                && !isDestroyed()) {
            View view = findViewById(com.deluxeware.earthmoon.wp.R.id.splash);
            // The splash must be gone or absent and the main screen must have a non-zero measured
            // size.
            if ((view == null || view.getVisibility() == 8) && mainScreen.getWidth() > 0 && mainScreen.getHeight() > 0) {
                infoPendingRestore = false;
                transitionInProgress = true;
                // A fresh generation voids any older pending step, and attempt 0 starts the retry
                // count.
                openInfoStep(++infoGeneration, 0);
            }
        }
    }

    /**
     * Leaves satellite inspection inside the open layer catalog and shows its list again at the
     * stored position (checkedCount, scrollOffset). Returns false and changes nothing when the
     * catalog is closed, not inspecting, or already being dismissed.
     */
    public final boolean exitLayerInspection() {
        LayerPanel panel = this.layerPanel;
        boolean exited = false;
        if (panel != null && panel.layerState != null && panel.pendingRefresh && !panel.slidingPanel.isDismissPending()) {
            panel.pendingRefresh = false;
            exited = true;
            panel.opened = true;
            RootActivity activity = panel.activity;
            activity.updatePanelBackCallback();
            activity.updateUiState();
            // Rows are rebuilt only when the panel is marked dirty and is not being dismissed.
            if (panel.dirty && !panel.slidingPanel.isDismissPending()) {
                panel.rebuildRows();
            }
            AbsListView list = panel.listView;
            if (list != null) {
                list.setSelectionFromTop(panel.checkedCount, panel.scrollOffset);
            }
        }
        return exited;
    }

    /**
     * Suspending raises the transition flag and pauses the promo banner. Resuming clears the flag
     * only if this method raised it, so a transition started elsewhere stays in force.
     */
    public final void setOverlaySuspended(boolean suspended) {
        if (suspended) {
            overlaySuspended = true;
            transitionInProgress = true;
            PromoBanner banner = promoBanner;
            if (banner != null) {
                banner.pause();
                return;
            }
        } else if (overlaySuspended) {
            overlaySuspended = false;
            transitionInProgress = false;
        }
    }

    /**
     * Same as isMainVisible with the current focus, plus no touch, no external UI, no billing
     * action and no full-screen ad.
     */
    public final boolean isForegroundIdle() {
        if (isMainVisible(windowFocused) && !touching && !externalUiShowing && !MyBillingManager.is_action) {
            boolean formShowing = ConsentFlow.flowActive;
            if (!ActivityChecker.isShowingFullScreen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a launcher MAIN intent starts a launch, and not while onRestart has flagged its own
     * restart. It must also arrive before the settings screen exists, as in the call from
     * onCreate, or while the main screen is idle.
     */
    public final void handleLauncherIntent(Intent intent) {
        if (intent != null && "android.intent.action.MAIN".equals(intent.getAction())
                && intent.hasCategory("android.intent.category.LAUNCHER") && !resumeState.restarted
                && (settingsScreen == null || isMainScreenIdle())) {
            startNativeLaunch();
        }
    }

    /**
     * Reopens the timeout gate with no deadline, then issues a new token, stores it, and hands it
     * to the deferred action posted through AppOpenManager. The splash is shown only when launch
     * ads are enabled.
     */
    public final void startNativeLaunch() {
        TimeoutGate gate = this.launchGate;
        gate.close();
        gate.closed = false;
        gate.deadlineSet = false;
        gate.deadline = 0L;
        long token = nativeLaunchToken = launchTokenCounter.incrementAndGet();
        AppOpenManager.runOnMain(new DeferredAction(this, token, 0));
        if (AppOpenManager.isEnabled(this)) {
            showSplash();
        }
    }

    /**
     * A launch ad needs finished onboarding, a ready scene and GL view, and an idle main screen.
     * In the first-use flow it also needs phase 4.
     */
    public final boolean canShowLaunchAd() {
        if (!isOnboardingActive() && sceneReady) {
            MyOGLView view = glView;
            if (view != null && view.isReady() && isMainScreenIdle()
                    && (!isLocationFirstUse() || locationFirstUsePhase == 4)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reflects the stored reminders flag. The switch is looked up on each call and skipped when it
     * is absent.
     */
    public final void updatePassRemindersSwitch() {
        Switch reminders = (Switch) findViewById(com.deluxeware.earthmoon.wp.R.id.passRemindersSwitch);
        if (reminders != null) {
            reminders.setChecked(AppHelpers.getPrefs(this).getBoolean("enabled", false));
        }
    }

    /**
     * Centers the toggle above the bottom inset. max is the usable width minus 24dp, and nothing
     * is placed when it is zero. Example at density 1, width 400, no insets: max 376, width
     * min(360, 400 - 76) = 324, left margin (24 + 376 - 324) / 2 = 38, bottom margin 24, which
     * leaves 38 on each side. A font scale above 1.15, or 320dp or less available, uses the full
     * max width instead.
     */
    public final void layoutBodyToggle() {
        SegmentedToggle toggle = bodyToggle;
        if (toggle != null) {
            int max = Math.max(0, mainScreen.getWidth() - insetLeft - insetRight - toggle.dp(24.0F));
            if (max != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toggle.getLayoutParams();
                int available = toggle.dp(24.0F) + max;
                int width = Math.min(toggle.dp(360.0F), Math.max(toggle.dp(1.0F), available - toggle.dp(76.0F)));
                if (toggle.getResources().getConfiguration().fontScale > 1.15F || available <= toggle.dp(320.0F)) {
                    width = max;
                }
                int left = insetLeft;
                int leftMargin = (toggle.dp(24.0F) + max - width) / 2 + left;
                int bottom = insetBottom;
                int bottomMargin = toggle.dp(24.0F) + bottom;
                // Params are reassigned only when a value changes, so a call from a layout
                // listener does not trigger another layout pass. Rules 12 and 9 are
                // RelativeLayout's align-parent-bottom and align-parent-left.
                if (layoutParams.width != width || layoutParams.leftMargin != leftMargin
                        || layoutParams.bottomMargin != bottomMargin) {
                    layoutParams.width = width;
                    layoutParams.leftMargin = leftMargin;
                    layoutParams.bottomMargin = bottomMargin;
                    layoutParams.addRule(12);
                    layoutParams.addRule(9);
                    toggle.setLayoutParams(layoutParams);
                }
            }
        }
        // Both panels lay themselves out on every call, even when the toggle is absent or
        // unchanged.
        OrbitalPanel panel = orbitalPanel;
        if (panel != null) {
            panel.updateLayout();
        }
        MissionPanel missions = missionPanel;
        if (missions != null) {
            missions.layoutPanel();
        }
    }

    /**
     * Central refresh: the back callbacks, layer and orbital visibility, the globe's suspended
     * flag and the panels, then a pending pass destination.
     */
    public final void updateUiState() {
        updateOnboardingBackCallback();
        updateLayerAndOrbitalVisibility();
        // GlobeController.suspended is true only when the scene is fully interactive and idle.
        // dispatchTouchEvent recomputes it on every event.
        GlobeController.suspended = isInteractive() && isMainScreenIdle();
        updateMapBackCallback();
        updatePanels();
        // A pass destination takes at least two calls. The first requests a single switch to body
        // 0. A later call, with body 0 active, opens the satellite and clears the flag. Setting
        // bodySwitchPending keeps isMainVisible false while the switch is pending.
        if (pendingPassDestination && isMainVisible(windowFocused)) {
            MyOGLView view = glView;
            if (view != null && view.isReady()) {
                if (GlobeController.getActiveIndex() != 0) {
                    if (!passDestinationShown) {
                        passDestinationShown = true;
                        bodyToggle.select(0);
                        bodySwitchPending = true;
                        glView.setBody(0, false);
                    }
                } else {
                    OrbitalPanel panel = orbitalPanel;
                    if (panel != null) {
                        pendingPassDestination = false;
                        // NORAD id of the ISS.
                        panel.openSatellite(25544);
                    }
                }
            }
        }
    }

    @Override
    public final LocationController getController() {
        return locationController;
    }

    /**
     * On API 33 and later, holds a back callback while the activity is resumed and a map
     * transition is active. It is registered with 1000000, the platform's overlay priority, so it
     * runs before the panel callback at 0. Registering returns early, so at most one exists at a
     * time.
     */
    public final void updateMapBackCallback() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (resumed && MapOverlay.isTransitionActive() && this.mapBackCallback == null) {
                this.mapBackCallback = BackDispatch.register(this, new RootActivityTask(12, this), 1000000);
                return;
            }
            if (!resumed || !MapOverlay.isTransitionActive()) {
                BackCallbackAdapter callback = this.mapBackCallback;
                if (callback != null) {
                    this.mapBackCallback = null;
                    getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(callback);
                }
            }
        }
    }

    /**
     * Fades the info screen out. The listener gets the new generation, so a later open or pause
     * can void this close.
     */
    public final void closeInfo() {
        if (infoOpen && !transitionInProgress) {
            transitionInProgress = true;
            int generation = ++infoGeneration;
            Animation animation = new AlphaAnimation(1.0F, 0.0F);
            long duration;
            try {
                // A global animator duration scale of 0 means animations are off, so the fade
                // takes no time. If reading the setting fails, the fade uses 150 ms.
                if (Settings.Global.getFloat(getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F) {
                    duration = 0L;
                } else {
                    duration = 150L;
                }
            } catch (RuntimeException e) {
                duration = 150L;
            }
            animation.setDuration(duration);
            animation.setAnimationListener(new ActivityAnimationListener(this, generation, 1));
            this.infoScreen.startAnimation(animation);
        }
    }

    /**
     * Focus also counts as held while the layer sheet or the orbital search is showing, and the
     * layer panel hides when the orbital panel reports mode 7. Missions become active only on body
     * 1, with no info, settings, map animation or body switch pending. When the main screen is not
     * interactive, the billing manager is called with this activity first.
     */
    public final void updatePanels() {
        if (!isMainInteractive()) {
            MyBillingManager.runOnMainThread(this);
        }
        LayerPanel layers = this.layerPanel;
        boolean active = false;
        if (layers != null) {
            OrbitalPanel panel = orbitalPanel;
            boolean available;
            if (panel == null || panel.getPanelMode() != 7) {
                boolean focused;
                if (!windowFocused && !this.layerPanel.slidingPanel.isShowing()) {
                    OrbitalPanel current = orbitalPanel;
                    if (current == null || !current.search.isShown()) {
                        focused = false;
                    } else {
                        focused = true;
                    }
                } else {
                    focused = true;
                }
                if (isMainVisible(focused)) {
                    available = true;
                } else {
                    available = false;
                }
            } else {
                available = false;
            }
            layers.setVisible(available);
        }
        MissionPanel missions = missionPanel;
        if (missions != null) {
            check: {
                if (resumed) {
                    if (!windowFocused) {
                        LayerPanel current = this.layerPanel;
                        if (current == null || !current.slidingPanel.isShowing()) {
                            break check;
                        }
                    }
                    if (sceneReady && !bodySwitchPending) {
                        SegmentedToggle toggle = bodyToggle;
                        if (toggle != null && toggle.selected == 1 && !infoOpen) {
                            View settings = settingsScreen;
                            if (settings != null && settings.getVisibility() != 0 && !MapOverlay.isAnimating
                                    && !MapOverlay.isSettling) {
                                active = true;
                            }
                        }
                    }
                }
            }
            missions.setActive(active);
        }
    }

    /**
     * Ignored when the screen is already invisible or another transition runs. Otherwise it fades
     * out over 300 ms with the flag raised, so other transitions wait.
     */
    public final void closeSettings() {
        if (settingsScreen.getVisibility() == 4 || transitionInProgress) {
            return;
        }
        transitionInProgress = true;
        Log.e("Action", "SettingsRemove true");
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(300L);
        animation.setAnimationListener(new SettingsAnimationListener(this));
        settingsScreen.startAnimation(animation);
    }

    /**
     * Same pattern as updateMapBackCallback, active while the activity is resumed and onboarding
     * is unfinished.
     */
    public final void updateOnboardingBackCallback() {
        if (Build.VERSION.SDK_INT >= 33) {
            int active;
            if (resumed && isOnboardingActive()) {
                active = 1;
            } else {
                active = 0;
            }
            if (active != 0 && onboardingBackCallback == null) {
                onboardingBackCallback = BackDispatch.register(this, new RootActivityTask(18, this), 1000000);
                return;
            }
            if (active == 0) {
                BackCallbackAdapter callback = onboardingBackCallback;
                if (callback != null) {
                    onboardingBackCallback = null;
                    getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(callback);
                }
            }
        }
    }

    /**
     * Removes the splash cover once the scene is ready and no transition or launch ad is in
     * progress. Every exception inside is caught and dropped here.
     */
    public final void removeSplash(boolean resumeAfter, boolean immediate) {
        try {
            if (sceneReady) {
                View view = findViewById(com.deluxeware.earthmoon.wp.R.id.splash);
                if (view != null && view.getVisibility() != 8 && !transitionInProgress && !adLaunchPending) {
                    // In the first-use flow before phase 4, the splash stays and startup advances
                    // instead.
                    if (isLocationFirstUse() && locationFirstUsePhase != 4) {
                        advanceStartup();
                        return;
                    }
                    // With launch ads on outside first use, the gate may take over. It receives
                    // two runnables that carry the same arguments, plus whether a consent form is
                    // showing. When scheduleCallback returns true, removal waits for the gate.
                    if (!isLocationFirstUse() && AppOpenManager.isEnabled(this)) {
                        TimeoutGate gate = this.launchGate;
                        boolean consentShowing;
                        if (!ConsentFlow.flowActive) {
                            boolean formShowing = ConsentFlow.flowActive;
                            consentShowing = false;
                        } else {
                            consentShowing = true;
                        }
                        if (gate.scheduleCallback(consentShowing, new ActivityRunnable(this, resumeAfter, immediate, 0),
                                new ActivityRunnable(this, resumeAfter, immediate, 1))) {
                            return;
                        }
                    }
                    // If tryShowLaunchAd takes the runnable, which carries the same arguments,
                    // this call ends and nothing is removed yet.
                    if (!tryShowLaunchAd(new ActivityRunnable(this, resumeAfter, immediate, 2))) {
                        // Immediate removal detaches the view at once, then moves on to the info
                        // restore, startup and a UI refresh. Otherwise a 300 ms fade runs with the
                        // transition flag raised.
                        if (immediate) {
                            try {
                                view.setVisibility(8);
                                ((ViewGroup) view.getParent()).removeView(view);
                            } catch (Exception e) {}
                            startInfoRestore();
                            advanceStartup();
                            updateUiState();
                        } else {
                            transitionInProgress = true;
                            Log.e("Action", "SplashRemove true");
                            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                            animator.setDuration(300L);
                            animator.addUpdateListener(new AlphaUpdateListener(view, 3));
                            animator.addListener(new androidx.recyclerview.widget.d0_2(this, resumeAfter));
                            animator.start();
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Registered at priority 0 while any panel is open. That is below the 1000000 used by the map,
     * onboarding and info callbacks, so those take back first.
     */
    public final void updatePanelBackCallback() {
        if (Build.VERSION.SDK_INT >= 33) {
            boolean open = hasOpenPanel();
            if (open && panelBackCallback == null) {
                panelBackCallback = BackDispatch.register(this, new RootActivityTask(14, this), 0);
                return;
            }
            if (!open) {
                BackCallbackAdapter callback = panelBackCallback;
                if (callback != null) {
                    panelBackCallback = null;
                    getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(callback);
                }
            }
        }
    }

    /**
     * The mission handler gets the back key first. If it does not take the key, the root handler
     * tries it with an alive check and the panel task, and anything left goes to the default
     * dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        MissionPanel missions = missionPanel;
        if (missions != null) {
            KeyAction action = new KeyAction(missions, 2);
            DispatchRunnable fallback = new DispatchRunnable(missions, 12);
            if (missionKeyHandler.handleBackKey(event, action, fallback)) {
                return true;
            }
        }
        ActivityAliveCheck check = new ActivityAliveCheck(0, this);
        RootActivityTask task = new RootActivityTask(14, this);
        if (!rootKeyHandler.handleBackKey(event, check, task)) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Swallows every touch while a launch ad is pending, so no view under the splash receives it.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean adPending = this.adLaunchPending;
        boolean inside = true;
        if (adPending) {
            return true;
        }
        // Masked action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
        if (event.getActionMasked() == 0) {
            touching = true;
            touchDownCount += 1L;
        } else if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
            touching = false;
        }
        // Recomputed on each event because touching may have just changed, and isMainScreenIdle
        // reads it.
        GlobeController.suspended = isInteractive() && isMainScreenIdle();
        if (event.getActionMasked() == 0) {
            AppOpenManager.runOnMain(new ActivityAction(this, 9));
        }
        // On ACTION_DOWN, inside stays true only when the banner is visible, its card and action
        // button are shown and clickable, the point falls in the button's visible rectangle, and
        // both the card and the button's own hit test accept it. Example: a tap 10 px left of the
        // button's visible area fails the rectangle check, so touchOutsidePromo becomes true.
        if (promoBanner != null) {
            if (event.getActionMasked() == 0) {
                PromoBanner banner = promoBanner;
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                if (banner.container.getVisibility() == 0) {
                    PromoController content = banner.bannerView;
                    DrawerHandle button = content.actionView;
                    View root = content.card;
                    if (root.isShown() && button.isShown() && button.isClickable()) {
                        Rect rect = new Rect();
                        if (button.getLocalVisibleRect(rect)) {
                            int[] location = new int[2];
                            button.getLocationOnScreen(location);
                            // Raw screen coordinates are made relative to the button and floored
                            // to whole pixels for the rectangle check. They are then made relative
                            // to the card for the finer hit tests.
                            if (rect.contains((int) Math.floor(rawX - location[0]), (int) Math.floor(rawY - location[1]))) {
                                root.getLocationOnScreen(location);
                                float x = rawX - location[0];
                                float y = rawY - location[1];
                                if (!content.hitsCard(x, y) || !button.hitTest(x - button.getLeft(), y - button.getTop())) {
                                    inside = false;
                                }
                            } else {
                                inside = false;
                            }
                        } else {
                            inside = false;
                        }
                    } else {
                        inside = false;
                    }
                } else {
                    inside = false;
                }
                touchOutsidePromo = !inside;
            } else if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
                touchOutsidePromo = false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Orbital main content shows only when the main screen is visible and body 0 is active. Focus
     * counts as held while the search or the layer sheet shows. A change is pushed only when it
     * differs from the last value, and hiding dismisses the popups before the view and panel are
     * told.
     */
    public final void updateLayerAndOrbitalVisibility() {
        LayerPanel layers = this.layerPanel;
        boolean visible = true;
        if (layers != null) {
            OrbitalPanel panel = orbitalPanel;
            boolean available;
            if (panel == null || panel.getPanelMode() != 7) {
                boolean focused;
                if (!windowFocused && !this.layerPanel.slidingPanel.isShowing()) {
                    OrbitalPanel current = orbitalPanel;
                    if (current == null || !current.search.isShown()) {
                        focused = false;
                    } else {
                        focused = true;
                    }
                } else {
                    focused = true;
                }
                if (isMainVisible(focused)) {
                    available = true;
                } else {
                    available = false;
                }
            } else {
                available = false;
            }
            layers.setVisible(available);
        }
        OrbitalPanel panel = orbitalPanel;
        if (panel != null) {
            boolean focused;
            if (!windowFocused && !panel.search.isShown()) {
                LayerPanel current = this.layerPanel;
                if (current == null || !current.slidingPanel.isShowing()) {
                    focused = false;
                } else {
                    focused = true;
                }
            } else {
                focused = true;
            }
            if (!isMainVisible(focused) || GlobeController.getActiveIndex() != 0) {
                visible = false;
            }
            Boolean shown = this.orbitalMainVisible;
            if (shown == null || shown.booleanValue() != visible) {
                this.orbitalMainVisible = visible;
                if (!visible) {
                    OrbitalPanel target = orbitalPanel;
                    if (target != null) {
                        target.dismissPopups();
                    }
                }
                MyOGLView view = glView;
                if (view != null) {
                    view.setOrbitalMainVisible(visible);
                }
                OrbitalPanel active = orbitalPanel;
                if (active != null) {
                    active.setMainVisible(visible);
                }
            }
        }
    }

    /**
     * Moves startup to its next step. It is called again on focus gain and on a new intent, so
     * each early return simply waits for a later call. Nothing happens while a launch ad is
     * pending.
     */
    public final void advanceStartup() {
        if (!adLaunchPending) {
            AppOpenManager.runOnMain(new ActivityAction(this, 4));
            // Taken when first use is unfinished or launch ads are off. With ads on and first use
            // done, the else branch shows and removes the splash only when an ad could show, and
            // removeSplash then offers the ad.
            if (isLocationFirstUse() && locationFirstUsePhase != 4 || !AppOpenManager.isEnabled(this)) {
                if (isLocationFirstUse() && locationFirstUsePhase != 4) {
                    if (!sceneReady) {
                        return;
                    }
                    MyOGLView view = glView;
                    if (view == null || !view.isReady() || !resumed || !windowFocused || !isMainScreenIdle()) {
                        return;
                    }
                } else if (!isMainReady()) {
                    if (sceneReady && resumed) {
                        removeSplash(false, true);
                        return;
                    }
                    return;
                }
                // Outside first use, a launch ad gets the continuation task. When no ad takes it,
                // the task is posted directly.
                if (!isLocationFirstUse()) {
                    if (!tryShowLaunchAd(new RootActivityTask(10, this))) {
                        AppOpenManager.runOnMain(new RootActivityTask(0, this));
                        return;
                    }
                } else {
                    int phase = locationFirstUsePhase;
                    // Phases 2 and 3 drive onboarding. A pending location action requests location
                    // when permission is held and shows the card otherwise. A pending notification
                    // action reports whether notifications can be posted. In any other case the
                    // card shows. Phase 4 and any other value fall through to the launch ad.
                    if (phase != 0 && phase != 1) {
                        if (phase == 2 || phase == 3) {
                            OnboardingFlow flow = onboardingFlow;
                            if (flow != null && !flow.closed) {
                                flow.active = true;
                                if (flow.activity.canShowOnboardingPrompt()) {
                                    if (flow.prefs.getBoolean("location_action", false) && !flow.locationPending
                                            && !PermissionGate.isLocationBlocked(flow.activity)) {
                                        if (PermissionGate.hasLocationPermission(flow.activity)) {
                                            flow.requestLocation();
                                        } else {
                                            flow.showCard();
                                        }
                                    } else if (flow.prefs.getBoolean("notification_action", false)
                                            && !PermissionGate.requesting) {
                                        flow.onNotificationResult(AppHelpers.canPostNotifications(flow.activity));
                                    } else {
                                        flow.showCard();
                                    }
                                }
                            }
                            updateOnboardingBackCallback();
                            return;
                        }
                        if (!tryShowLaunchAd(new RootActivityTask(11, this))) {
                            AppOpenManager.runOnMain(new RootActivityTask(0, this));
                            return;
                        }
                    } else if (!consentStarted) {
                        consentStarted = true;
                        locationFirstUsePhase = 1;
                        observeConsent();
                        ConsentFlow.requestConsent(this);
                        return;
                    }
                }
            } else if (canShowLaunchAd()) {
                showSplash();
                removeSplash(false, true);
                return;
            }
        }
    }

    /**
     * On API 33 and later, the recents screenshot is enabled only for users without ads. It is set
     * only when that state differs from the value applied last.
     */
    public final void updateRecentsScreenshot() {
        if (Build.VERSION.SDK_INT >= 33) {
            boolean premium = MyBillingManager.hasNoAds(this);
            Boolean current = recentsScreenshotEnabled;
            if (current == null || current.booleanValue() != premium) {
                setRecentsScreenshotEnabled(premium);
                recentsScreenshotEnabled = premium;
                return;
            }
        }
    }

    /**
     * Requires foreground idle, a ready GL view, and a splash that is gone or absent.
     */
    public final boolean isMainReady() {
        if (isForegroundIdle()) {
            MyOGLView view = glView;
            if (view != null && view.isReady()) {
                View splash = findViewById(com.deluxeware.earthmoon.wp.R.id.splash);
                return splash == null || splash.getVisibility() == 8;
            }
        }
        return false;
    }

    public final boolean isInteractive() {
        return isMainReady() && (!isLocationFirstUse() || locationFirstUsePhase == 4);
    }

    /**
     * Returns true when the runnable now belongs to a launch ad attempt, or one is already
     * pending. Returns false when the caller must continue itself. The wait is capped at 8000 ms:
     * a remaining delay of 12000 gives 8000, 3000 gives 3000, and 0 or less gives no attempt.
     */
    public final boolean tryShowLaunchAd(Runnable runnable) {
        boolean adPending = this.adLaunchPending;
        boolean started = true;
        if (adPending) {
            return true;
        }
        if (canShowLaunchAd() && AppOpenManager.isEnabled(this)) {
            showSplash();
            this.adLaunchPending = true;
            TaskRunnable callback = new TaskRunnable(this, 24, runnable);
            long remaining = this.launchGate.remainingDelay();
            if (remaining <= 0L) {
                AppOpenManager.runOnMain(new ActivityAction(this, 7));
                started = false;
            } else {
                long timeout = Math.min(8000L, remaining);
                // AppOpenManager state and its handler are used only from the main thread, so any other
                // thread throws.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new IllegalStateException("Launch window on main");
                }
                // Needs an armed, idle AppOpenManager bound to this activity, plus eligibility, an
                // allowed ad request, consent that permits ads and a non-premium user.
                if (AppOpenManager.pending && !AppOpenManager.sessionEnded && !AppOpenManager.showing && AppOpenManager.activityRef.get() == this
                        && AppOpenManager.isEligibleActivity(this) && ActivityChecker.isAllowed(this) && ConsentFlow.isConsentObtained()
                        && !MyBillingManager.hasNoAds(this)) {
                    // Claims the manager for this attempt. The continuation and an absolute
                    // deadline are stored, and a timeout task is posted for the same delay before
                    // loading starts.
                    AppOpenManager.pending = false;
                    AppOpenManager.sessionEnded = true;
                    AppOpenManager.boundary = true;
                    AppOpenManager.consumed = false;
                    AppOpenManager.pendingLoadCallback = callback;
                    AppOpenManager.deadline = SystemClock.elapsedRealtime() + timeout;
                    ActivityCallbackTask timeoutTask = AppOpenManager.deadlineTask = new ActivityCallbackTask(1);
                    AppOpenManager.mainHandler.postDelayed(timeoutTask, timeout);
                    AppOpenManager.tryLoad(this);
                    // When nothing is showing, cached or loading and the second loader has no
                    // valid ad, the attempt ends at once: the skip is logged and the timeout and
                    // the pending load are cancelled. started stays true on this path.
                    if (!AppOpenManager.showing && !AppOpenManager.isCacheValid() && !AppOpenManager.loading) {
                        AppOpenManager2 loader = AppOpenManager2.instance;
                        if (!loader.discardIfExpired(this) && !loader.isValidFor(this, loader.generation)) {
                            AppOpenManager.logSkip("unavailable");
                            AppOpenManager.clearTimeout();
                            AppOpenManager.cancelPendingLoad();
                        }
                    }
                } else {
                    started = false;
                }
            }
            // A failed start clears the pending flag and posts the same action used when no delay
            // remained.
            if (!started) {
                this.adLaunchPending = false;
                AppOpenManager.runOnMain(new ActivityAction(this, 7));
            }
            return started;
        }
        return false;
    }

    /**
     * One step of opening the info screen. It runs only while the screen is still open for the
     * same generation. While the map overlay is settling, it retries every 75 ms up to 20 times,
     * about 1.5 s, then uses showInfoFallback. Otherwise capture mode turns off and the capturer
     * finishes with two visibility tasks for this generation.
     */
    public final void openInfoStep(int generation, int attempt) {
        if (infoOpen && generation == infoGeneration && !isFinishing() && !isDestroyed()) {
            if (MapOverlay.isSettling) {
                if (attempt < 20) {
                    this.infoScreen.postDelayed(new InfoRetry(this, generation, attempt), 75L);
                    return;
                }
                showInfoFallback(generation);
                return;
            }
            glView.setCaptureMode(false, null);
            ScreenCapturer capturer = infoScreenCapturer;
            VisibilityTask onCaptured = new VisibilityTask(this, generation, 0);
            VisibilityTask onFailed = new VisibilityTask(this, generation, 1);
            capturer.finishCapture(new TaskRunner(23, capturer, onCaptured, onFailed), true);
        }
    }

    /**
     * Centers the icon with 12 dp padding. The ripple draws over a gradient border, and the oval
     * white mask only sets the ripple's bounds, as any RippleDrawable mask does.
     */
    public final void styleHudButton(ImageView view, int resId) {
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = Math.round(getResources().getDisplayMetrics().density * 12.0F);
        view.setPadding(padding, padding, padding, padding);
        GradientBorderDrawable border = GradientBorderDrawable.create(getResources().getDisplayMetrics().density, 0.0F, true);
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(-1);
        mask.setShape(1);
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(905969663), border, mask));
        view.setFocusable(true);
        view.setClickable(true);
    }

    /**
     * Idempotent per instance and main thread only. An observer the consent flow holds for another
     * activity is closed first. The flow keeps only a weak reference to the new observer, so this
     * field is what keeps it reachable.
     */
    public final void observeConsent() {
        if (consentObserver != null) {
            return;
        }
        RootActivityTask task = new RootActivityTask(15, this);
        boolean formShowing = ConsentFlow.flowActive;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Observe consent on main");
        }
        ActivityHolder observer = new ActivityHolder(this, task);
        ActivityHolder previous = (ActivityHolder) ConsentFlow.ownerRef.get();
        if (previous != null) {
            previous.close();
        }
        ConsentFlow.ownerRef = new WeakReference<>(observer);
        consentObserver = observer;
    }

    /**
     * Popups stay while the orbital search or the layer sheet is showing.
     */
    public final void dismissOrbitalPopups() {
        OrbitalPanel panel = orbitalPanel;
        if (panel != null && !panel.search.isShown()) {
            LayerPanel layers = this.layerPanel;
            if (layers == null || !layers.slidingPanel.isShowing()) {
                orbitalPanel.dismissPopups();
            }
        }
    }

    /**
     * Pushes the stored orbital settings into the GL view. It does nothing before the view exists.
     */
    public final void applyOrbitalSettings() {
        if (glView != null) {
            if (orbitPrefs == null) {
                orbitPrefs = new OrbitPrefs(this);
            }
            MyOGLView view = glView;
            boolean enabled = ((SharedPreferences) orbitPrefs.preferences).getBoolean("enabled", false);
            orbitPrefs.getFilterMask();
            OrbitPrefs prefs = orbitPrefs;
            SharedPreferences preferences = (SharedPreferences) prefs.preferences;
            int mask = prefs.getFilterMask();
            AdRequestConfig selection = AdRequestConfig.parse(preferences.getBoolean("enabled", false), mask,
                    preferences.getStringSet("catalogObjects", Collections.EMPTY_SET));
            // Disabling advances the view's orbital generation and marks it dirty.
            if (!enabled) {
                view.orbitalGeneration += 1L;
                view.orbitalDirty = true;
            }
            // The orbital feed exists with the view; it is the scene these settings drive.
            OrbitalFeed scene = view.feed;
            if (scene != null) {
                // Only a selection that differs from the feed's triggers the rebuild. The combined
                // mask is the selection's mask OR the category mask of every flagged object. Each
                // category comes from the catalog by NORAD id, else from the selection's own extra
                // entry, else 127. Example: mask 3 with object 25544 flagged and catalog mask 32
                // gives 35.
                if (!scene.closed && !selection.equalsConfig(scene.selection)) {
                    HashMap groups = new HashMap<>();
                    for (RequestSpec satellite : SatelliteCatalog.listNonGeneric(view.getCatalog())) {
                        groups.put(Integer.toString(satellite.noradId), satellite.categoryMask);
                    }
                    scene.selection = selection.copy();
                    int combined = selection.mask;
                    for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) selection.flags).entrySet()) {
                        if ((Boolean) entry.getValue()) {
                            combined |= ((Integer) groups.getOrDefault(entry.getKey(),
                                    (Integer) ((LinkedHashMap) selection.extra).getOrDefault(entry.getKey(), 127))).intValue();
                        }
                    }
                    // Masked to seven bits, giving a value from 0 to 127.
                    int filter = combined & 0x7f;
                    if (filter < 0 || filter > 127) {
                        throw new IllegalArgumentException("filter");
                    }
                    // A new selection drops the work and the pick made for the old one.
                    scene.cancelPending();
                    view.clearSelection();
                    scene.enabledMask = filter;
                }
                // Every call on an open feed marks it initialized and re-sends its visible and
                // enabled state, then refreshes the view, even when the selection did not change.
                if (!scene.closed) {
                    scene.initialized = true;
                    scene.setActive(scene.visible, enabled);
                }
                view.refreshOrbital();
            }
            // Same orbit visibility push as setOrbitVisible, reading the stored value.
            MyOGLView orbitView = glView;
            boolean orbitVisible = ((SharedPreferences) orbitPrefs.preferences).getBoolean("orbitVisible", false);
            OrbitalFeed targetScene = orbitView.feed;
            if (targetScene != null) {
                if (!targetScene.closed) {
                    // The same flag setOrbitVisible writes.
                    orbitView.renderer.scenePainter.selectionEnabled = orbitVisible;
                }
                orbitView.requestRender();
            }
        }
    }

    /**
     * Creates the splash cover on first use: a black full-screen frame added over the content
     * view, with the image cropped to fill it. Because it is clickable and focusable, it takes
     * touches and focus before the views below, and the image is hidden from accessibility.
     */
    public final void showSplash() {
        View view = findViewById(com.deluxeware.earthmoon.wp.R.id.splash);
        if (view == null) {
            FrameLayout layout = new FrameLayout(this);
            view = layout;
            view.setId(com.deluxeware.earthmoon.wp.R.id.splash);
            view.setBackgroundColor(-16777216);
            view.setClickable(true);
            view.setFocusable(true);
            ImageView image = new ImageView(this);
            image.setImageResource(com.deluxeware.earthmoon.wp.R.drawable.splash_ios124);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImportantForAccessibility(2);
            layout.addView(image, new FrameLayout.LayoutParams(-1, -1));
            ((ViewGroup) findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
        // Each call stops any fade, restores full alpha, shows the cover and raises it, so an
        // interrupted fade never leaves a half-transparent cover.
        view.clearAnimation();
        view.setAlpha(1.0F);
        view.setVisibility(0);
        view.bringToFront();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean isAction = MyBillingManager.is_action;
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back order: onboarding, then missions, then panels, then the settings panel, then the info
     * screen, then the map, and only then the default, which may finish the activity.
     */
    @Override
    public final void onBackPressed() {
        OnboardingFlow flow = onboardingFlow;
        if (flow != null && flow.stateMachine.state != 4) {
            flow.goBack();
            return;
        }
        MissionPanel missions = missionPanel;
        if ((missions == null || !missions.handleBack()) && !handleBackInPanels()) {
            // The settings panel closes with back, as its close animation expects, before the
            // info screen it may cover.
            if (settingsScreen != null && settingsScreen.getVisibility() == View.VISIBLE) {
                closeSettings();
                return;
            }
            if (infoOpen) {
                closeInfo();
                return;
            }
            // The default back action runs only when the map overlay does not complete a
            // transition.
            if (!MapOverlay.completeTransition(this)) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 31) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener());
        }
        // The static transition and consent flags may still hold values from an earlier instance
        // in the same process, so they are reset here.
        transitionInProgress = false;
        boolean formShowing = ConsentFlow.flowActive;
        ConsentFlow.flowActive = false;
        // Feature 1 is the no-title feature, which must be requested before setContentView.
        requestWindowFeature(1);
        int body = GlobeController.activeIndex;
        // Globe flags are reset under the same class lock that the touch and camera setup below
        // uses.
        synchronized (GlobeController.class) {
            GlobeController.reloadPending = false;
            GlobeController.suspended = false;
            GlobeController.panning = false;
            GlobeController.savedZoomLimit = 0.0F;
        }
        setContentView(com.deluxeware.earthmoon.wp.R.layout.activity_root);
        try {
            // Bootstrap failures, out-of-memory included, are swallowed, and the activity
            // continues.
            Bootstrapper.instance.start(this, BootstrapMode.DEFAULT);
        } catch (Exception | OutOfMemoryError e) {}
        // First use holds when the persisted pending value is positive. With 0 or a missing value,
        // it holds only when there were no runs (a missing count of -1 counts as 0), no location
        // choice was stored, and the settings preferences hold no keys at all.
        int pending = CommonHelpers.readSettingInt(this, "location_first_use_pending");
        boolean firstUse;
        if (pending <= 0) {
            int runs = CommonHelpers.readSettingInt(this, "key_count_runs");
            if ((runs == -1 ? 0 : runs) == 0 && CommonHelpers.readSettingInt(this, "key_location") == -1) {
                ArrayList keys;
                synchronized (CommonHelpers.Companion) {
                    keys = new ArrayList<>();
                    try {
                        Map all = getSharedPreferences("earthmoon.settingsv1", 0).getAll();
                        if (all != null && !all.isEmpty()) {
                            Set keySet = all.keySet();
                            if (keySet != null) {
                                for (String key : (Set<String>) keySet) {
                                    keys.add(key);
                                }
                            }
                        }
                    } catch (Exception e) {}
                }
                if (keys.isEmpty()) {
                    firstUse = true;
                } else {
                    firstUse = false;
                }
            } else {
                firstUse = false;
            }
        } else {
            firstUse = true;
        }
        locationFirstUsePending = firstUse;
        locationFirstUseOpted = pending == 2;
        // Only a missing value (-1) is written as 1, so a stored 0 or 2 stays as it is.
        if (firstUse && pending == -1) {
            CommonHelpers.setIntSetting(this, "location_first_use_pending", 1);
        }
        int runCount = CommonHelpers.readSettingInt(this, "key_count_runs");
        // The run count goes up by one, and a missing count becomes 1.
        CommonHelpers.setIntSetting(this, "key_count_runs", runCount == -1 ? 1 : runCount + 1);
        PermissionGate.attach(this);
        getWindow().setBackgroundDrawableResource(android.R.drawable.screen_background_light_transparent);
        ScreenInfo.init(this);
        int width = ScreenInfo.width;
        int height = ScreenInfo.height;
        float density = getResources().getDisplayMetrics().density;
        if (width > 0 && height > 0) {
            // Aspect ratio of the screen, e.g. 1080 by 2400 gives 0.45. A zero dimension leaves
            // the previous value.
            WallpaperPrefs.speedFactor = (float) width / height;
        }
        WallpaperPrefs.dirty = false;
        // True for a smallest width of at least 600 dp, e.g. 1600 by 2560 at density 2 gives 800
        // dp. A zero size or a bad density gives false.
        WallpaperPrefs.dirty = width > 0 && height > 0 && Float.isFinite(density) && density > 0.0F
                && Math.min(width, height) / density >= 600.0F;
        (glView = (MyOGLView) (this.mainScreen = (RelativeLayout) findViewById(com.deluxeware.earthmoon.wp.R.id.screen_main))
                .findViewById(com.deluxeware.earthmoon.wp.R.id.gl_view)).onReady = new RootActivityTask(6, this);
        getIntent();
        // Runs right after the GL view is found, so the feed gets the stored settings before the
        // HUD is built.
        applyOrbitalSettings();
        infoButton = (ImageView) this.mainScreen.findViewById(com.deluxeware.earthmoon.wp.R.id.buttonInfo);
        settingsButton = (ImageView) this.mainScreen.findViewById(com.deluxeware.earthmoon.wp.R.id.buttonSettings);
        TextView button = (TextView) this.mainScreen.findViewById(com.deluxeware.earthmoon.wp.R.id.buttonAds);
        removeAdsButton = button;
        // The remove-ads button is styled in code: centered white medium sans text at 16 sp, at
        // least 48 dp tall, on a gradient border inset 1 dp top and bottom. The ripple is masked
        // to the same 23 dp corners.
        button.setText(com.deluxeware.earthmoon.wp.R.string.accessibility_remove_ads);
        button.setContentDescription(button.getText());
        button.setTextColor(-1);
        button.setTypeface(Typeface.create("sans-serif-medium", 0));
        button.setGravity(17);
        button.setTextSize(2, 16.0F);
        button.setMinimumHeight(AppHelpers.dpToPx(button, 48));
        int[] colors = {-16753665, -13631242, -8912648};
        float buttonDensity = button.getResources().getDisplayMetrics().density;
        float radius = AppHelpers.dpToPx(button, 23);
        GradientBorderDrawable border = new GradientBorderDrawable(colors, -4337409, buttonDensity, radius, false, true);
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(-1);
        mask.setCornerRadius(AppHelpers.dpToPx(button, 23));
        ColorStateList rippleColor = ColorStateList.valueOf(822083583);
        int insetTopPx = AppHelpers.dpToPx(button, 1);
        int insetBottomPx = AppHelpers.dpToPx(button, 1);
        InsetDrawable inset = new InsetDrawable(border, 0, insetTopPx, 0, insetBottomPx);
        button.setBackground(new RippleDrawable(rippleColor, inset, mask));
        button.setPadding(AppHelpers.dpToPx(button, 8), AppHelpers.dpToPx(button, 4), AppHelpers.dpToPx(button, 8), AppHelpers.dpToPx(button, 4));
        instanceRef = new WeakReference<>(this);
        updateRecentsScreenshot();
        // Restores the review flag. The first-use phase and opt-in are taken from the bundle only
        // while first use is pending.
        reviewVisitCounted = bundle != null && bundle.getBoolean("earthmoon_review_visit_counted");
        if (locationFirstUsePending && bundle != null) {
            locationFirstUsePhase = bundle.getInt("location_first_use_phase", 0);
            locationFirstUseOpted = bundle.getBoolean("location_first_use_opted", locationFirstUseOpted);
        }
        if (isLocationFirstUse() && bundle != null) {
            locationFirstUseCenter = bundle.getBoolean("location_first_use_center", false);
        }
        boolean firstUseFlow = isLocationFirstUse();
        boolean paid = "app.earthmoon.paid".equals(getPackageName());
        RootActivityTask onboardingDone = new RootActivityTask(7, this);
        // A state machine already at 4 means onboarding finished earlier, so first use ends here:
        // the phase becomes 4, the persisted pending value is cleared and the flag drops.
        if (((onboardingFlow = new OnboardingFlow(this, firstUseFlow, paid, onboardingDone)).stateMachine.state != 4 ? 1 : 0) == 0) {
            locationFirstUsePhase = 4;
            if (locationFirstUsePending) {
                CommonHelpers.setIntSetting(this, "location_first_use_pending", 0);
            }
            locationFirstUsePending = false;
        }
        observeConsent();
        reviewPrompt = new qr0(this);
        TextView adsButton = removeAdsButton;
        removeAdsButtonState = new LoadingButtonState(adsButton);
        ActivityCallback paywallListener = new ActivityCallback(this);
        boolean isAction = MyBillingManager.is_action;
        Handler paywallHandler = PaywallCoordinator.mainHandler;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Bind paywall on main");
        }
        // Paywall and advertising bindings must be made on the main thread. Each replaces the
        // previous instance's binding, so events reach only the newest activity.
        // The old scope is only marked detached, not closed; its owner closes it in onDestroy.
        ActivityScope previousScope = (ActivityScope) PaywallCoordinator.currentHostRef.get();
        if (previousScope != null) {
            previousScope.detached = true;
        }
        ActivityScope scope = new ActivityScope(this, paywallListener);
        PaywallCoordinator.currentHostRef = new WeakReference<>(scope);
        paywallBinding = scope;
        // Unlike the paywall scope, a previous advertising binding is closed outright before the
        // new one is bound.
        RendererCallback adsListener = new RendererCallback(this, 12);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Bind advertising on main");
        }
        AdsController previousAds = (AdsController) ActivityChecker.bindingRef.get();
        if (previousAds != null) {
            previousAds.close();
        }
        AdsController ads = new AdsController(this, adsListener);
        ActivityChecker.bound = true;
        ActivityChecker.bindingRef = new WeakReference<>(ads);
        adsBinding = ads;
        // A recreated activity keeps its saved token and starts no launch here. A fresh one starts
        // exactly one, either from a launcher intent or directly when that intent started none.
        if (bundle != null) {
            long token = nativeLaunchToken = bundle.getLong("earthmoon_native_launch_token", 0L);
            launchTokenCounter.accumulateAndGet(token, new MaxLongOperator());
        } else {
            handleLauncherIntent(getIntent());
            if (nativeLaunchToken == 0L) {
                startNativeLaunch();
            }
        }
        // The saved pass destination is restored first, so the intent check that follows can still
        // set it.
        pendingPassDestination = bundle != null && bundle.getBoolean("earthmoon.pending_pass_destination", false);
        handlePassIntent(getIntent());
        AppOpenManager.runOnMain(new RootActivityTask(1, this));
        View screen = this.mainScreen;
        // All static touch and camera state is rebuilt under the GlobeController class lock.
        synchronized (GlobeController.class) {
            Context context = screen.getContext();
            ZoomState.reset();
            ZoomState.detector = null;
            ZoomScaleListener scaleListener = new ZoomScaleListener();
            scaleListener.baseSpan = 0.0F;
            scaleListener.baseZoom = 0.0F;
            ZoomState.detector = new ScaleGestureDetector(context, scaleListener);
            try {
                // Before layout the screen has width and height 0, so ScreenInfo's size is used
                // instead. Both values are floored at 1.
                GlobeController.zoomScale = Math.max(1, screen.getWidth() > 0 ? screen.getWidth() : ScreenInfo.width);
                GlobeController.zoomVelocity = Math.max(1, screen.getHeight() > 0 ? screen.getHeight() : ScreenInfo.height);
            } catch (Exception e) {}
            screen.addOnLayoutChangeListener(new LayoutClipListener(1));
            screen.setOnTouchListener(null);
            screen.setOnTouchListener(GlobeController.touchListener);
            GlobeController.activeIndex = 0;
            GlobeController.resetState();
            GlobeController.prefs = screen.getContext().getSharedPreferences("earthmoon.main_view.v130", 0);
            // Restore the saved camera of each body, repairing missing fit policies.
            int index = 0;
            SharedPreferences.Editor editor = null;
            SmoothAngle[] cameras;
            while (true) {
                cameras = GlobeController.poses;
                if (index >= cameras.length) {
                    break;
                }
                int policy = GlobeController.prefs.getInt("phone_fit_policy_" + index, -1);
                float zoom = GlobeController.prefs.getFloat("zoom_" + index, Float.NaN);
                int hasZoom;
                if (Float.isFinite(zoom) && zoom > 0.0F) {
                    hasZoom = 1;
                } else {
                    hasZoom = 0;
                }
                // A fit policy that is missing or out of range, or a saved zoom that is missing or
                // invalid, is repaired. The policy becomes 1 without a saved zoom and 0 with one;
                // e.g. a stored zoom 2.5 with policy -1 gives 0. The editor is created only when
                // something needs writing and is applied once after the loop.
                if (policy < 0 || policy > 1 || hasZoom == 0) {
                    policy = hasZoom ^ 1;
                    if (editor == null) {
                        editor = GlobeController.prefs.edit();
                    }
                    editor.putInt("phone_fit_policy_" + index, policy);
                }
                GlobeController.pinned[index] = policy == 1;
                // Body 0 falls back to the current pan angles, other bodies to pitch 0 and yaw
                // 180. Zoom falls back to the field of view.
                cameras[index].reset(GlobeController.prefs.getFloat("pitch_" + index, index == 0 ? TouchInput.panX : 0.0F),
                        GlobeController.prefs.getFloat("yaw_" + index, index == 0 ? TouchInput.panY : 180.0F),
                        GlobeController.prefs.getFloat("zoom_" + index, WallpaperPrefs.getFov()));
                cameras[index].dirty = false;
                float referenceZoom = GlobeController.prefs.getFloat("zoom_reference_" + index, Float.NaN);
                int[] versions = GlobeController.referenceVersions;
                int version = GlobeController.prefs.getInt("reference_version_" + index, 0);
                versions[index] = version;
                boolean[] hasReference = GlobeController.referenceSet;
                boolean valid;
                // A stored reference zoom counts only with version 1 or 2 and a finite positive
                // value. Otherwise the version resets to 0 and the reference becomes the smaller
                // of the field of view and the camera's goal.
                if (version != 1 && version != 2 || !Float.isFinite(referenceZoom) || !(referenceZoom > 0.0F)) {
                    valid = false;
                } else {
                    valid = true;
                }
                hasReference[index] = valid;
                if (!valid) {
                    versions[index] = 0;
                }
                float[] references = GlobeController.fovFactors;
                if (!valid) {
                    referenceZoom = Math.min(WallpaperPrefs.getFov(), cameras[index].goal);
                }
                references[index] = referenceZoom;
                index++;
            }
            if (editor != null) {
                editor.apply();
            }
            int selectedBody;
            // Only a stored 1 selects body 1; any other value selects 0. The touch axes then snap
            // to that body's camera.
            if (GlobeController.prefs.getInt("body", 0) == 1) {
                selectedBody = 1;
            } else {
                selectedBody = 0;
            }
            GlobeController.activeIndex = selectedBody;
            SmoothAngle camera = cameras[selectedBody];
            TouchInput.pitchAxis.snapTo(camera.angle);
            TouchInput.yawAxis.snapTo(camera.velocity);
            TouchInput.panX = camera.angle;
            TouchInput.panY = camera.velocity;
            WallpaperPrefs.baseZoom = GlobeController.fovFactors[GlobeController.activeIndex] / 0.658F;
            ZoomState.setZoomBase(camera.goal);
            GlobeController.reloadPending = true;
            GlobeController.animating = false;
        }
        // Replaces the listener set inside the lock with a new dispatcher and records it as the
        // globe's touch listener.
        this.mainScreen.setOnTouchListener(GlobeController.touchListener = new TouchDispatcher(this, 5));
        glView.setBody(GlobeController.getActiveIndex(), false);
        settingsButton.setEnabled(false);
        GLSurfaceView surface = glView;
        ActionConsumer glCallback = new ActionConsumer(this, 5);
        // Both queued events run later on the GL thread, in queue order.
        surface.queueEvent(new fp(surface, 6, glCallback));
        MyOGLView oglView = glView;
        RootActivityTask firstFrameTask = new RootActivityTask(8, this);
        oglView.queueEvent(new PostTask(oglView, firstFrameTask, 0));
        glView.onSceneChanged = new RootActivityTask(9, this);
        MyOGLView cameraView = glView;
        cameraView.onFirstFrame = new RootActivityTask(24, this);
        cameraView.applyCamera(cameraView.computeCamera(true));
        new RootActivityTask(4, this).run();
        styleHudButton(infoButton, com.deluxeware.earthmoon.wp.R.drawable.hud_info);
        styleHudButton(settingsButton, com.deluxeware.earthmoon.wp.R.drawable.hud_wallpaper);
        settingsButton.setContentDescription(getString(com.deluxeware.earthmoon.wp.R.string.wallpaper_settings_body_group));
        // Users who own the no-ads purchase never see the remove-ads button.
        if (MyBillingManager.hasNoAds(this)) {
            removeAdsButton.setVisibility(8);
        }
        removeAdsButton.addOnLayoutChangeListener(new LayoutChangeListener(2, this));
        scheduleHudLayout();
        removeAdsButton.setOnClickListener(new ActionClickListener(8, this));
        infoButton.setOnClickListener(new ActionClickListener(9, this));
        settingsButton.setOnClickListener(new ActionClickListener(10, this));
        ((TextView) this.mainScreen.findViewById(com.deluxeware.earthmoon.wp.R.id.textViewApply)).setVisibility(8);
        int currentBody = GlobeController.getActiveIndex();
        com.revenuecat.purchases.ui.revenuecatui.activity.a_2 toggleListener = new com.revenuecat.purchases.ui.revenuecatui.activity.a_2(this,
                5);
        bodyToggle = new SegmentedToggle(this, currentBody, toggleListener);
        GLSurfaceView readySurface = glView;
        GlReadyTask readyTask = new GlReadyTask(this);
        readySurface.queueEvent(new fp(readySurface, 7, readyTask));
        RelativeLayout hud = (RelativeLayout) findViewById(com.deluxeware.earthmoon.wp.R.id.main_hud);
        // Added with width 1. layoutBodyToggle gives the toggle its real width and margins once
        // the screen is measured.
        hud.addView(bodyToggle, new RelativeLayout.LayoutParams(1, -2));
        bodyToggle.addOnLayoutChangeListener(new LayoutChangeListener(0, this));
        SegmentedToggle toggle = bodyToggle;
        OrbitalPanel panel = orbitalPanel = new OrbitalPanel(this, hud, toggle);
        BaseBundle orbitalState;
        OrbitalUiState uiState;
        // Reads only version 1 of the bundle written by onSaveInstanceState. Any other version
        // leaves no saved state.
        if (bundle != null && (orbitalState = bundle.getBundle("earthmoon_orbital_ui")) != null
                && orbitalState.getInt("version") == 1) {
            int id = orbitalState.getInt("id");
            int[] navigation = orbitalState.getIntArray("navigation");
            int cameraMode = orbitalState.getInt("camera");
            int rate = orbitalState.getInt("rate", 1);
            boolean flightActive = orbitalState.getBoolean("flightActive");
            boolean summary = orbitalState.getBoolean("summary");
            int innerScroll = orbitalState.getInt("innerScroll");
            int outerScroll = orbitalState.getInt("outerScroll");
            String query = orbitalState.getString("query", "");
            uiState = new OrbitalUiState(id, navigation, cameraMode, rate, flightActive, summary, innerScroll, outerScroll, query);
        } else {
            uiState = null;
        }
        panel.savedState = uiState;
        MyOGLView pickView = glView;
        OrbitalPanel pickPanel = orbitalPanel;
        pickView.onSatellitePicked = pickPanel::onSatellitePicked;
        this.mainScreen.addOnLayoutChangeListener(new LayoutChangeListener(1, this));
        (this.infoScreen = (RelativeLayout) findViewById(com.deluxeware.earthmoon.wp.R.id.screen_info))
                .setOnClickListener(new SettingsClickListener(3));
        // Info and settings start invisible (4) rather than gone, so they still take part in
        // layout.
        this.infoScreen.setVisibility(4);
        ((ImageView) this.infoScreen.findViewById(com.deluxeware.earthmoon.wp.R.id.buttonClose))
                .setOnClickListener(new ActionClickListener(11, this));
        AppHelpers.bindInfoScreen(this, this.infoScreen);
        infoScreenCapturer = new ScreenCapturer(this);
        ImageView linkButton = (ImageView) findViewById(com.deluxeware.earthmoon.wp.R.id.buttonLink);
        linkButton.setOnClickListener(new SettingsClickListener(4));
        linkButton.setVisibility(8);
        (settingsScreen = (RelativeLayout) findViewById(com.deluxeware.earthmoon.wp.R.id.screen_settings))
                .setOnClickListener(new SettingsClickListener(0));
        settingsScreen.setVisibility(4);
        RelativeLayout settings = settingsScreen;
        new Callback2(settings);
        ((Switch) settingsScreen.findViewById(com.deluxeware.earthmoon.wp.R.id.passRemindersSwitch))
                .setOnClickListener(new ActionClickListener(12, this));
        updatePassRemindersSwitch();
        missionPanel = new MissionPanel(this);
        // Mission scroll state is restored only when the layer catalog was not open. It is copied
        // aside and applied on the next global layout.
        if (bundle == null || !bundle.getBoolean("layer_catalog_open")) {
            MissionPanel missions = missionPanel;
            if (bundle != null && bundle.containsKey("mission_card_indices")) {
                MissionPanel.copyScrollState(bundle, missions.pendingState = new Bundle());
                missions.getViewTreeObserver().addOnGlobalLayoutListener(missions.layoutListener);
            }
        }
        LayerPanel layers = new LayerPanel(this, hud);
        layerPanel = layers;
        OrbitalPanel restoredPanel = orbitalPanel;
        // The catalog returns in inspection only when the saved flag is set and a satellite with
        // an id above 0 was restored. Otherwise it reopens on its list.
        int inspecting;
        if (restoredPanel != null) {
            OrbitalUiState restored = restoredPanel.savedState;
            if ((restored != null && restored.id > 0 ? 1 : 0) != 0) {
                inspecting = 1;
            } else {
                inspecting = 0;
            }
        } else {
            inspecting = 0;
        }
        if (bundle != null && bundle.getBoolean("layer_catalog_open")) {
            layers.showMoon = bundle.getBoolean("layer_catalog_moon");
            ArrayList overrides = bundle.getStringArrayList("layer_catalog_overrides");
            // The saved mask is clamped to 0..127.
            layers.layerState = AdRequestConfig.parse(bundle.getBoolean("layer_catalog_enabled"),
                    Math.max(0, Math.min(127, bundle.getInt("layer_catalog_mask"))),
                    overrides == null ? Collections.EMPTY_SET : new HashSet<>(overrides));
            layers.query = bundle.getString("layer_catalog_query", "");
            int[] expanded = bundle.getIntArray("layer_catalog_expanded");
            if (expanded != null) {
                for (int group : expanded) {
                    layers.expandedCategories.add(group);
                }
            }
            boolean restoreInspecting;
            if (inspecting != 0 && bundle.getBoolean("layer_catalog_inspecting")) {
                restoreInspecting = true;
            } else {
                restoreInspecting = false;
            }
            layers.pendingRefresh = restoreInspecting;
            layers.opened = !restoreInspecting;
            layers.suppressed = true;
            layers.checkedCount = bundle.getInt("layer_catalog_position");
            layers.scrollOffset = bundle.getInt("layer_catalog_offset");
            layers.buildLayout();
            layers.items = layers.activity.getLayerItems(layers.showMoon);
            layers.rebuildRows();
            layers.listView.setSelectionFromTop(layers.checkedCount, layers.scrollOffset);
            layers.focusedIndex = Math.max(0, bundle.getInt("layer_catalog_outer_scroll"));
        }
        ViewGroup main = this.mainScreen;
        // Inserted at the HUD's index, which places the mission panel just below the HUD in
        // drawing order.
        main.addView(missionPanel, main.indexOfChild(findViewById(com.deluxeware.earthmoon.wp.R.id.main_hud)),
                new RelativeLayout.LayoutParams(-1, -1));
        ((TextView) settingsScreen.findViewById(com.deluxeware.earthmoon.wp.R.id.textView20)).setOnClickListener(new ActionClickListener(0, this));
        this.infoScreen.postDelayed(new ActivityCallbackTask(3), 500L);
        View mapRoot = this.mainScreen;
        // An overlay left from an earlier activity is released first, and a single new one is made
        // for this activity.
        if (MapOverlay.instance != null) {
            MapOverlay.release((RootActivity) MapOverlay.instance.activityRef.get());
        }
        MapOverlay.instance = new MapOverlay(this);
        MapOverlay overlay = MapOverlay.instance;
        int containerId = 0;
        try {
            // The container id is looked up by name and stays 0 if the lookup throws.
            containerId = getResources().getIdentifier("gl_map_parent", "id", getPackageName());
        } catch (Exception e) {}
        overlay.containerId = containerId;
        MapOverlay.overlayView = (RelativeLayout) mapRoot.findViewById(MapOverlay.instance.containerId);
        MapOverlay.overlayView.setVisibility(4);
        Fragment fragment = getFragmentManager().findFragmentByTag("earthmoon.map");
        // A map fragment found by tag, or else by container id, is reused. After the main-thread
        // and null checks it receives this overlay as its callback.
        if (!(fragment instanceof n9.b_2)) {
            fragment = getFragmentManager().findFragmentById(MapOverlay.instance.containerId);
        }
        if (fragment instanceof n9.b_2) {
            MapOverlay.mapFragment = (n9.b_2) fragment;
            n9.b_2 mapFragment = MapOverlay.mapFragment;
            MapOverlay mapCallback = MapOverlay.instance;
            Checks.checkMainThread("getMapAsync must be called on the main thread.");
            Checks.checkNotNull(mapCallback, "callback must not be null.");
            p30 delegateHolder = mapFragment.c;
            h2.o_2 delegate = (h2.o_2) delegateHolder.d_3;
            if (delegate != null) {
                delegate.q(mapCallback);
            } else {
                ((ArrayList) delegateHolder.k).add(mapCallback);
            }
        }
        // Consent is requested here unless the first-use flow is still in phase 0 or 1, where
        // advanceStartup requests it.
        if (!isLocationFirstUse() || locationFirstUsePhase >= 2) {
            ConsentFlow.requestConsent(this);
        }
        promoBanner = new PromoBanner(this, bundle);
        AppHelpers.initShortcuts(this);
        // An info screen that was open when state was saved is rebuilt later by startInfoRestore.
        // The GL render mode is stored in savedRenderMode.
        if (bundle != null && bundle.getBoolean("earthmoon_info_open", false)) {
            infoOpen = true;
            infoPendingRestore = true;
            savedRenderMode = glView.getRenderMode();
        }
    }

    @Override
    public final void onDestroy() {
        OnboardingFlow flow = onboardingFlow;
        if (flow != null) {
            flow.close();
            onboardingFlow = null;
        }
        // Runs after the flow is cleared, so isOnboardingActive is false and the onboarding back
        // callback is unregistered.
        updateOnboardingBackCallback();
        LayerPanel layers = this.layerPanel;
        if (layers != null) {
            layers.close();
            this.layerPanel = null;
        }
        OrbitalPanel panel = orbitalPanel;
        if (panel != null) {
            panel.close();
            orbitalPanel = null;
        }
        launchGate.close();
        // The controller is marked destroyed and its request counter advanced, with every pending
        // flag and the active listener cleared.
        LocationController controller = this.locationController;
        controller.cancelRequest();
        controller.destroyed = true;
        controller.currentRequest += 1L;
        controller.permissionPending = false;
        controller.enablePending = false;
        controller.unavailablePending = false;
        controller.activeListener = null;
        AdsController ads = adsBinding;
        if (ads != null) {
            ads.close();
            adsBinding = null;
        }
        ActivityHolder observer = this.consentObserver;
        if (observer != null) {
            observer.close();
            this.consentObserver = null;
        }
        qr0 prompt = reviewPrompt;
        if (prompt != null) {
            synchronized (prompt) {
                prompt.d = true;
            }
            prompt.b();
            reviewPrompt = null;
        }
        MyBillingManager.runOnMainThread(this);
        ActivityScope scope = paywallBinding;
        if (scope != null) {
            scope.close();
            paywallBinding = null;
        }
        LoadingButtonState buttonState = this.removeAdsButtonState;
        if (buttonState != null) {
            buttonState.close();
            this.removeAdsButtonState = null;
        }
        MissionPanel missions = missionPanel;
        if (missions != null) {
            missions.dismissPanel();
            missions.setActive(false);
            missions.locked = true;
            // After the panel is locked, its loader is cancelled with interruption and its
            // executor is stopped.
            java.util.concurrent.Future loader = missions.task;
            if (loader != null) {
                loader.cancel(true);
            }
            missions.executor.shutdownNow();
        }
        PromoBanner banner = promoBanner;
        if (banner != null) {
            banner.enabled = false;
            banner.showScheduledTime = -1L;
            banner.hideScheduledTime = -1L;
            banner.handler.removeCallbacks(banner.updateTask);
            banner.hide();
            banner.destroyed = true;
            banner.bannerHandle.close();
            banner.container.getViewTreeObserver().removeOnDrawListener(banner.drawListener);
        }
        // Advancing the generation voids any pending info step.
        infoGeneration++;
        ScreenCapturer capturer = infoScreenCapturer;
        if (capturer != null) {
            capturer.finishCapture(null, false);
            capturer.paused = true;
            capturer.executor.shutdown();
        }
        MapOverlay.release(this);
        PermissionGate.detach(this);
        // Both tasks are posted, so they run after super.onDestroy returns.
        MyBillingManager.mainHandler.post(new RootActivityTask(3, this));
        ActivityChecker.handler.post(new ActivityAction(this, 0));
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean formShowing = ConsentFlow.flowActive;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A pass intent may close screens, settings are then reapplied, a launcher intent may
        // start a launch, and startup advances last.
        handlePassIntent(intent);
        applyOrbitalSettings();
        handleLauncherIntent(intent);
        advanceStartup();
    }

    @Override
    public final void onPause() {
        updateRecentsScreenshot();
        OrbitalPanel panel = orbitalPanel;
        if (panel != null) {
            panel.dismissPopups();
        }
        ResumeState flags = resumeState;
        boolean onboarding = isOnboardingActive();
        int index = 0;
        boolean showOnReturn;
        // A launch ad becomes due on return only when onboarding is done and the main screen is
        // idle. There must also be no permission request or suppression, no showing review dialog,
        // and no pass intent behind the pause. When it is due and ads apply, the splash goes up
        // now.
        if (!onboarding && isMainScreenIdle() && !PermissionGate.requesting && !suppressResumeActions) {
            qr0 prompt = reviewPrompt;
            Dialog dialog;
            if (prompt != null && (dialog = (AutoDismissDialog) prompt.h) != null && dialog.isShowing()) {
                showOnReturn = false;
            } else if (!flags.passIntent) {
                showOnReturn = true;
            } else {
                showOnReturn = false;
            }
        } else {
            showOnReturn = false;
        }
        // The other return flags reset here. onStop turns adDueOnReturn into returnPending.
        flags.adDueOnReturn = showOnReturn;
        flags.passIntent = false;
        flags.returnPending = false;
        flags.restarted = false;
        if (showOnReturn && AppOpenManager.isEligibleActivity(this) && !AppOpenManager.showing && !MyBillingManager.hasNoAds(this)) {
            showSplash();
        }
        touching = false;
        qr0 review = reviewPrompt;
        if (review != null) {
            review.b();
        }
        MyBillingManager.runOnMainThread(this);
        resumed = false;
        OnboardingFlow flow = onboardingFlow;
        if (flow != null) {
            // Onboarding cards are reset and the previous card is removed. A one-shot location
            // request is stopped: marked done, its timeout removed and its updates unregistered,
            // with a RuntimeException from removeUpdates ignored. Advancing requestId voids
            // results still in flight.
            OnboardingView promptCard = flow.currentCard;
            if (promptCard != null) {
                promptCard.reset();
            }
            OnboardingView overlayCard = flow.previousCard;
            if (overlayCard != null) {
                overlayCard.reset();
                ViewGroup parent = (ViewGroup) flow.previousCard.getParent();
                if (parent != null) {
                    parent.removeView(flow.previousCard);
                }
                flow.previousCard = null;
            }
            flow.requestId += 1L;
            OneShotLocationListener listener = flow.locationListener;
            if (listener != null) {
                if (!listener.done) {
                    listener.done = true;
                    listener.handler.removeCallbacks(listener.timeoutTask);
                    LocationManager manager = listener.locationManager;
                    if (manager != null) {
                        try {
                            manager.removeUpdates(listener);
                        } catch (RuntimeException e) {}
                    }
                }
                flow.locationListener = null;
            }
            flow.locationPending = false;
            Dialog flowDialog = flow.dialog;
            if (flowDialog != null) {
                flowDialog.dismiss();
                flow.dialog = null;
            }
        }
        updateOnboardingBackCallback();
        mainScreen.removeCallbacks(hudLayoutTask);
        mainScreen.removeCallbacks(frameCallback);
        updateMapBackCallback();
        LocationController controller = Callback2.findLocationController(this);
        if (controller != null) {
            controller.cancelRequest();
        }
        updateUiState();
        if (Build.VERSION.SDK_INT >= 33) {
            BackCallbackAdapter callback = infoBackCallback;
            if (callback != null) {
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(callback);
                infoBackCallback = null;
            }
        }
        PromoBanner banner = promoBanner;
        if (banner != null) {
            banner.enabled = false;
            banner.showScheduledTime = -1L;
            banner.hideScheduledTime = -1L;
            banner.handler.removeCallbacks(banner.updateTask);
            banner.hide();
        }
        // An open info screen is taken down to be rebuilt on resume. The generation advances,
        // capture mode turns on, the screen hides, the HUD shows and the transition flag clears.
        if (infoOpen) {
            infoPendingRestore = true;
            infoGeneration++;
            glView.setCaptureMode(true, null);
            this.infoScreen.clearAnimation();
            this.infoScreen.setVisibility(4);
            infoScreenCapturer.finishCapture(null, false);
            findViewById(com.deluxeware.earthmoon.wp.R.id.main_hud).setVisibility(0);
            transitionInProgress = false;
        }
        // Only the overlay bound to this activity is paused. Its animators lose their listeners
        // before cancel, so no end callback runs. A settling transition is resolved: during an
        // animation the overlay stays fully visible, otherwise the saved camera returns and the
        // overlay hides.
        if (MapOverlay.isReady() && MapOverlay.instance.activityRef.get() == this) {
            MapOverlay.instance.active = false;
            MapOverlay.instance.generation += 1L;
            MapOverlay.instance.cancelAnimators();
            MapOverlay.instance.cancelTimeout();
            MapOverlay.instance.detachPreDraw();
            ArrayList animators = new ArrayList<>(MapOverlay.instance.animators);
            int size = animators.size();
            int position = 0;
            while (position < size) {
                Object item = animators.get(position);
                position++;
                ValueAnimator animator = (ValueAnimator) item;
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
                animator.cancel();
            }
            MapOverlay.instance.animators.clear();
            if (MapOverlay.isSettling) {
                if (MapOverlay.isAnimating) {
                    MapOverlay.overlayView.setAlpha(1.0F);
                    MapOverlay.instance.keepVisible = true;
                } else {
                    GlobeController.restoreState(MapOverlay.instance.savedCamera);
                    MapOverlay.instance.savedCamera = null;
                    MapOverlay.overlayView.setVisibility(4);
                    MapOverlay.instance.hidden = true;
                }
                MapOverlay.isSettling = false;
            }
        }
        // The camera pose of every body and the active body are saved under the globe lock, with
        // the keys onCreate reads. index still holds the 0 set at the top of this method.
        MyOGLView view = glView;
        if (view != null) {
            view.onPause();
            synchronized (GlobeController.class) {
                if (GlobeController.prefs != null) {
                    GlobeController.saveActivePose();
                    SharedPreferences.Editor editor = GlobeController.prefs.edit().putInt("body", GlobeController.activeIndex);
                    while (true) {
                        SmoothAngle[] cameras = GlobeController.poses;
                        if (index >= cameras.length) {
                            break;
                        }
                        SmoothAngle camera = cameras[index];
                        editor.putFloat("pitch_" + index, camera.angle).putFloat("yaw_" + index, camera.velocity)
                                .putFloat("zoom_" + index, camera.goal).putBoolean("auto_" + index, camera.dirty);
                        index++;
                    }
                    editor.apply();
                }
            }
        }
        super.onPause();
        try {
            // Clears the checker's activity only if it still points here, so a newer activity's
            // entry stays.
            if (ActivityChecker.activityRef.get() == this) {
                ActivityChecker.activityRef.clear();
            }
            AppOpenManager.runOnMain(new ActivityAction(this, 8));
        } catch (Exception e) {}
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGate.onPermissionResult(this, requestCode);
        OnboardingFlow flow = onboardingFlow;
        if (flow != null && !flow.closed) {
            // Request 61535 ends the permission request and reports whether notifications can now
            // be posted. Request 61534, while a location action is pending, requests location when
            // permission is held and shows the card otherwise.
            if (requestCode == 61535) {
                PermissionGate.requesting = false;
                flow.onNotificationResult(AppHelpers.canPostNotifications(flow.activity));
            } else if (requestCode == 61534 && flow.prefs.getBoolean("location_action", false) && !flow.locationPending) {
                if (PermissionGate.hasLocationPermission(flow.activity)) {
                    flow.requestLocation();
                } else {
                    flow.showCard();
                }
            }
        }
        // Written on every permission result, whatever the outcome.
        CommonHelpers.setIntSetting(this, "setting_key_first_run", 1);
    }

    /**
     * A launch ad due on return starts a new launch, posted so that it runs once onResume has put
     * this activity in front. The restarted flag stops handleLauncherIntent from starting a second
     * one before onResume clears it.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        ResumeState flags = resumeState;
        if (!flags.returnPending) {
            return;
        }
        flags.returnPending = false;
        flags.restarted = true;
        AppOpenManager.mainHandler.post(this::startNativeLaunch);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing the restarted flag lets launcher intents start launches again.
        resumeState.restarted = false;
        resumed = true;
        // Focus is read directly here rather than waiting for onWindowFocusChanged.
        windowFocused = hasWindowFocus();
        findViewById(android.R.id.content).post(new RootActivityTask(13, this));
        PermissionGate.attach(this);
        locationController.onResume();
        AppHelpers.refreshLocale(this);
        updatePassRemindersSwitch();
        updateUiState();
        MyBillingManager.mainHandler.post(new RootActivityTask(4, this));
        // Counts one review visit per instance, skipped during suppression or a permission
        // request. A counter that cannot be read inside the lock is -1, and an exception from the
        // outer block makes it 0. A missing counter is written as 1.
        if (!reviewVisitCounted && !suppressResumeActions && !PermissionGate.requesting) {
            int ratePolicy = RatePolicy.getState(this);
            long counter;
            readCounter: {
                try {
                    synchronized (CommonHelpers.Companion) {
                        try {
                            counter = getSharedPreferences("earthmoon.settingsv1", 0)
                                    .getLong("setting_key_rate_counter", -1L);
                        } catch (Exception e) {
                            counter = -1L;
                        }
                    }
                } catch (Exception e) {
                    counter = 0L;
                    break readCounter;
                }
                if (counter == -1L) {
                    try {
                        CommonHelpers.setRateCounter(this, 1L);
                        counter = 1L;
                    } catch (Exception e) {}
                }
            }
            // Acts by rate policy ordinal. 0 moves the rate state on once the counter reaches 4
            // and otherwise increments it. 2 moves it on for a non-negative counter and otherwise
            // increments. 3 sets it directly. Example with ordinal 0: counter 3 is raised to 4,
            // and the next counted visit changes the state.
            int state = Enums.ordinal(ratePolicy);
            if (state != 0) {
                if (state != 2) {
                    if (state == 3) {
                        CommonHelpers.setIntSetting(this, "setting_key_rate_state", k6_2.a(5));
                    }
                } else if (counter >= 0) {
                    CommonHelpers.setIntSetting(this, "setting_key_rate_state", k6_2.a(4));
                } else {
                    CommonHelpers.setRateCounter(this, counter + 1L);
                }
            } else if (counter >= 4) {
                CommonHelpers.setIntSetting(this, "setting_key_rate_state", k6_2.a(2));
            } else {
                CommonHelpers.setRateCounter(this, counter + 1L);
            }
            reviewVisitCounted = true;
        }
        // Both flags clear only after the review check, which needs to see them.
        PermissionGate.requesting = false;
        suppressResumeActions = false;
        GLSurfaceView surface = glView;
        if (surface != null) {
            // A pending info restore forces continuous rendering (mode 1) before the view resumes.
            if (infoOpen && infoPendingRestore) {
                surface.setRenderMode(1);
            }
            glView.onResume();
        }
        // Lifecycle callbacks are registered with the application once per process.
        if (!ActivityChecker.callbacksRegistered) {
            ActivityChecker.callbacksRegistered = true;
            getApplication().registerActivityLifecycleCallbacks(new AdLifecycleCallbacks());
        }
        // This activity becomes the checker's current one, and onPause clears it again.
        ActivityChecker.activityRef = new WeakReference<>(this);
        AppOpenManager.runOnMain(new ActivityAction(this, 3));
        PromoBanner banner = promoBanner;
        if (banner != null) {
            banner.enabled = true;
            banner.showScheduledTime = -1L;
            banner.hideScheduledTime = -1L;
            Context context = banner.host;
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                MyBillingManager.mainHandler.post(new BillingTask(applicationContext, 0));
            }
            banner.resume();
        }
        // The map overlay is reactivated only when it belongs to this activity.
        if (MapOverlay.isReady() && MapOverlay.instance.activityRef.get() == this) {
            MapOverlay.instance.active = true;
            MapOverlay.ensureMapFragment(this);
        }
        // The info back callback is registered at the overlay priority before the restore is
        // attempted.
        if (infoOpen) {
            if (Build.VERSION.SDK_INT >= 33 && infoBackCallback == null) {
                infoBackCallback = BackDispatch.register(this, new RootActivityTask(17, this), 1000000);
            }
            startInfoRestore();
        }
        // Second visibility pass, made after the banner, map and info state changed. The frame
        // callback is then reposted once.
        updateUiState();
        mainScreen.removeCallbacks(frameCallback);
        mainScreen.postOnAnimation(frameCallback);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Orbital state restored in onCreate and still held is saved as it is. Otherwise the
        // panel's current state is captured now.
        OrbitalPanel panel = orbitalPanel;
        if (panel != null) {
            OrbitalUiState state = panel.savedState;
            if (state == null) {
                state = panel.captureState();
            }
            Bundle orbital = new Bundle();
            orbital.putInt("version", 1);
            orbital.putInt("id", state.id);
            orbital.putIntArray("navigation", state.navigation);
            orbital.putInt("camera", state.camera);
            orbital.putInt("rate", state.rate);
            orbital.putBoolean("flightActive", state.flightActive);
            orbital.putBoolean("summary", state.summary);
            orbital.putInt("innerScroll", state.innerScroll);
            orbital.putInt("outerScroll", state.outerScroll);
            orbital.putString("query", state.query);
            bundle.putBundle("earthmoon_orbital_ui", orbital);
        }
        LayerPanel layers = this.layerPanel;
        int scroll = 0;
        if (layers != null) {
            HashSet expanded = layers.expandedCategories;
            // Catalog state is written only while a catalog is open. The position comes from the
            // list when one exists, else from the stored value, and the offset is the first
            // child's top.
            if (layers.layerState != null) {
                bundle.putBoolean("layer_catalog_open", true);
                bundle.putBoolean("layer_catalog_moon", layers.showMoon);
                bundle.putBoolean("layer_catalog_enabled", layers.layerState.enabled);
                bundle.putInt("layer_catalog_mask", layers.layerState.mask);
                bundle.putStringArrayList("layer_catalog_overrides", new ArrayList<>(layers.layerState.toStringSet()));
                bundle.putString("layer_catalog_query", layers.query);
                int[] groups = new int[expanded.size()];
                Iterator iterator = expanded.iterator();
                int position = 0;
                while (iterator.hasNext()) {
                    groups[position] = (Integer) iterator.next();
                    position++;
                }
                bundle.putIntArray("layer_catalog_expanded", groups);
                bundle.putBoolean("layer_catalog_inspecting", layers.pendingRefresh);
                AdapterView list = layers.listView;
                int first = list == null ? layers.checkedCount : list.getFirstVisiblePosition();
                ViewGroup listGroup = layers.listView;
                View firstChild;
                if (listGroup == null) {
                    firstChild = null;
                } else {
                    firstChild = listGroup.getChildAt(0);
                }
                bundle.putInt("layer_catalog_position", first);
                bundle.putInt("layer_catalog_offset", firstChild == null ? layers.scrollOffset : firstChild.getTop());
                // A negative focusedIndex falls back to the scroll view's scroll position, or to 0
                // without a scroll view.
                int outer = layers.focusedIndex;
                if (outer < 0) {
                    View scroller = layers.scrollView;
                    if (scroller == null) {
                        outer = 0;
                    } else {
                        outer = scroller.getScrollY();
                    }
                }
                bundle.putInt("layer_catalog_outer_scroll", outer);
            }
        }
        bundle.putBoolean("earthmoon_review_visit_counted", reviewVisitCounted);
        bundle.putLong("earthmoon_native_launch_token", nativeLaunchToken);
        if (locationFirstUsePending) {
            bundle.putInt("location_first_use_phase", locationFirstUsePhase);
        }
        if (isLocationFirstUse()) {
            bundle.putBoolean("location_first_use_opted", locationFirstUseOpted);
            // The centering flag is saved only while no touch has happened in this instance.
            bundle.putBoolean("location_first_use_center", locationFirstUseCenter && touchDownCount == 0L);
        }
        PromoBanner banner = promoBanner;
        if (banner != null) {
            SearchState session = banner.session;
            bundle.putString("promo_session_id", session.query);
            bundle.putInt("promo_session_choice", session.mode);
            bundle.putBoolean("promo_session_displayed", session.matchAll);
        }
        MissionPanel missions = missionPanel;
        if (missions != null) {
            // Mission state not yet applied is copied through unchanged. Otherwise the live card
            // path and scroll positions are written with scroll version 2.
            Bundle pendingState = missions.pendingState;
            if (pendingState != null) {
                MissionPanel.copyScrollState(pendingState, bundle);
            } else if (missions.cardIndices != null) {
                bundle.putInt("mission_scroll_version", 2);
                bundle.putBoolean("mission_group_scroll_legacy", missions.legacyGroupScroll);
                bundle.putBoolean("mission_sources_expanded", missions.sourcesExpanded);
                bundle.putInt("mission_compact_scroll", missions.groupScrollY);
                bundle.putStringArray("mission_card_ids", missions.idsFor(missions.cardIndices));
                bundle.putStringArray("mission_parent_ids", missions.idsFor(missions.parentIndices));
                bundle.putIntArray("mission_card_indices", missions.cardIndices);
                bundle.putIntArray("mission_parent_indices", missions.parentIndices);
                View detail = missions.panelScrollView;
                if (detail != null) {
                    // When the detail scroller is also the group scroller, the stored detail
                    // scroll is used instead of reading the view.
                    if (missions.groupScrollView == detail) {
                        scroll = missions.detailScrollY;
                    } else {
                        scroll = detail.getScrollY();
                    }
                }
                // With more than one card, the group scroll equals the detail scroll. Otherwise
                // the stored group scroll is kept.
                bundle.putInt("mission_group_scroll", missions.cardIndices.length > 1 ? scroll : missions.groupScroll);
                bundle.putInt("mission_detail_scroll", scroll);
            }
        }
        bundle.putBoolean("earthmoon_info_open", infoOpen);
        bundle.putBoolean("earthmoon.pending_pass_destination", pendingPassDestination);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStop() {
        boolean changingConfigurations = isChangingConfigurations();
        ResumeState flags = resumeState;
        // A configuration change recreates the activity rather than leaving it, so it never makes
        // a launch ad due on return.
        flags.returnPending = flags.adDueOnReturn && !changingConfigurations;
        super.onStop();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // When a launch ad could apply, the splash goes up as the user leaves.
        if (!isOnboardingActive() && isMainScreenIdle() && AppOpenManager.isEligibleActivity(this) && !AppOpenManager.showing
                && !MyBillingManager.hasNoAds(this)) {
            showSplash();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus dismisses orbital popups. Gaining focus while a launch ad is pending
        // re-runs the ad action.
        if (!hasFocus) {
            dismissOrbitalPopups();
        }
        this.windowFocused = hasFocus;
        if (hasFocus && adLaunchPending) {
            AppOpenManager.runOnMain(new ActivityAction(this, 4));
        }
        if (hasFocus && reviewPrompt != null) {
            reviewPrompt.a();
        }
        if (!hasFocus) {
            qr0 prompt = reviewPrompt;
            if (prompt != null) {
                Dialog dialog = (AutoDismissDialog) prompt.h;
                if (dialog == null || !dialog.isShowing()) {
                    reviewPrompt.b();
                }
            }
        }
        updateUiState();
        PromoBanner banner = promoBanner;
        if (banner != null) {
            if (hasFocus) {
                banner.resume();
            } else {
                banner.pause();
            }
        }
        // On focus gain the insets are requested again, and a visible info screen reapplies its
        // insets and posts a follow-up task. The map fragment is then ensured and startup
        // advances.
        if (hasFocus) {
            findViewById(android.R.id.content).requestApplyInsets();
            View info = this.infoScreen;
            if (info != null && info.getVisibility() == 0) {
                AppHelpers.applyInsets(this.infoScreen);
                this.infoScreen.post(new RootActivityTask(22, this));
            }
            MapOverlay.ensureMapFragment(this);
            advanceStartup();
        }
    }

    public final boolean isLocationFirstUse() {
        if (!locationFirstUsePending) {
            return false;
        }
        return true;
    }

    public final boolean handleBackInPanels() {
        // Back from a satellite picked in the layer catalog first returns to the catalog.
        if (exitLayerInspection()) {
            return true;
        }
        // Back tries, in order: layer inspection, an active orbital panel that passes its state
        // check, the layer catalog, the orbital panel without those conditions, and finally the GL
        // selection.
        OrbitalPanel panel = orbitalPanel;
        if (panel != null && panel.active && panel.panelState.g() && orbitalPanel.handleBack()) {
            return true;
        }
        LayerPanel layers = this.layerPanel;
        if (layers != null && layers.handleBackPress()) {
            return true;
        }
        OrbitalPanel current = orbitalPanel;
        if (current != null && current.handleBack()) {
            return true;
        }
        MyOGLView view = glView;
        if (view != null && view.hasSelection()) {
            glView.clearSelection();
            return true;
        }
        return false;
    }

    /**
     * True when the layer sheet shows, orbital detail is open, or the GL view has a selection.
     * updatePanelBackCallback keys on this.
     */
    public final boolean hasOpenPanel() {
        LayerPanel layers = this.layerPanel;
        if (layers == null || !layers.slidingPanel.isShowing()) {
            OrbitalPanel panel = orbitalPanel;
            if (panel == null || !panel.isDetailOpen()) {
                MyOGLView view = glView;
                if (view == null || !view.hasSelection()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the info screen without a scene snapshot. The capturer finishes with its own task, the
     * HUD hides, GL capture mode turns on with a visibility task for this generation, and the
     * transition ends. A stale generation does nothing.
     */
    public final void showInfoFallback(int generation) {
        if (generation != infoGeneration) {
            return;
        }
        ScreenCapturer capturer = infoScreenCapturer;
        capturer.finishCapture(new DispatchRunnable(capturer, 8), false);
        findViewById(com.deluxeware.earthmoon.wp.R.id.main_hud).setVisibility(4);
        glView.setCaptureMode(true, new VisibilityTask(this, generation, 2));
        this.infoScreen.setVisibility(0);
        AppHelpers.applyInsets(this.infoScreen);
        transitionInProgress = false;
        Log.w("Info", "Actual scene snapshot unavailable; emergency solid-dark Info fallback");
    }

    /**
     * Only an open catalog that is not inspecting refreshes. Lists that match item by item in id,
     * title, subtitle, image and flags only rebuild the rows; a changed list replaces the items
     * first.
     */
    public final void refreshLayerCatalog() {
        LayerPanel panel = this.layerPanel;
        if (panel != null) {
            RootActivity activity = panel.activity;
            if (panel.layerState != null && !panel.pendingRefresh) {
                boolean empty = panel.items.isEmpty();
                List items = activity.getLayerItems(panel.showMoon);
                List current = panel.items;
                unchanged: {
                    if (current != items) {
                        changed: {
                            if (!empty && current.size() == items.size()) {
                                for (int i = 0; i < current.size(); i++) {
                                    LayerItem oldItem = (LayerItem) current.get(i);
                                    LayerItem newItem = (LayerItem) items.get(i);
                                    if (!oldItem.id.equals(newItem.id) || !oldItem.title.equals(newItem.title)
                                            || !oldItem.subtitle.equals(newItem.subtitle)
                                            || !Objects.equals(oldItem.imageUrl, newItem.imageUrl)
                                            || oldItem.flags != newItem.flags) {
                                        break changed;
                                    }
                                }
                                break unchanged;
                            }
                        }
                        panel.items = items;
                        // When the catalog had no items and was marked dirty, the first non-empty
                        // list reloads the selection from storage. The user's enabled switch is
                        // kept, and the new selection goes to the adapter.
                        if (panel.dirty && empty && !items.isEmpty()) {
                            panel.dirty = false;
                            boolean enabled = panel.layerState.enabled;
                            AdRequestConfig selection = activity.getLayerSelection(panel.showMoon).copy();
                            panel.layerState = selection;
                            selection.enabled = enabled;
                            LayerListAdapter adapter = panel.adapter;
                            if (adapter != null) {
                                adapter.checker = selection;
                            }
                        }
                        panel.rebuildRows();
                        return;
                    }
                }
                panel.rebuildRows();
            }
        }
    }

    /**
     * With moon set, builds a new list from the mission catalog, in group 0, with date and status
     * as the subtitle. Otherwise lists the non-generic satellites with category and NORAD id, and
     * caches the unmodifiable list until the catalog object or the locale tags change.
     */
    public final List getLayerItems(boolean moon) {
        if (moon) {
            MissionPanel missions = missionPanel;
            ArrayList items = new ArrayList<>();
            ro0 missionList = missions.catalog;
            if (missionList != null) {
                for (MissionInfo mission : (List<MissionInfo>) missionList.d) {
                    String id = mission.id;
                    String title = mission.missionName;
                    String subtitle = missions.formatDate(mission) + " \u00b7 " + missions.activity.getString(mission.statusKey);
                    String imageUrl = mission.imageAsset;
                    items.add(new LayerItem(0, id, title, subtitle, imageUrl));
                }
            }
            return items;
        }
        OrbitalPanel panel = orbitalPanel;
        if (panel == null) {
            return Collections.EMPTY_LIST;
        }
        RootActivity activity = panel.activity;
        Catalog satellites = activity.glView.getCatalog();
        String locales = activity.getResources().getConfiguration().getLocales().toLanguageTags();
        // The catalog is compared by identity, so a new catalog object always rebuilds the list.
        if (panel.cachedItems != null && satellites == panel.cachedSet && locales.equals(panel.cachedLocales)) {
            return panel.cachedItems;
        }
        ArrayList items = new ArrayList<>();
        for (RequestSpec satellite : SatelliteCatalog.listNonGeneric(satellites)) {
            int norad = satellite.noradId;
            String id = Integer.toString(norad);
            String title = panel.getSatelliteName(norad);
            String subtitle = panel.getCategoryName(satellite.categoryMask) + " \u00b7 NORAD " + norad;
            String imageUrl = SatelliteCatalog.photoFor(satellite);
            int group = satellite.categoryMask;
            items.add(new LayerItem(group, id, title, subtitle, imageUrl));
        }
        panel.cachedSet = satellites;
        panel.cachedLocales = locales;
        return panel.cachedItems = Collections.unmodifiableList(items);
    }

    /**
     * The mission side returns a copy of its settings. The satellite side parses the stored
     * enabled flag, filter mask and catalog objects in the same way applyOrbitalSettings does.
     */
    public final AdRequestConfig getLayerSelection(boolean moon) {
        if (moon) {
            return missionPanel.settings.copy();
        }
        if (orbitPrefs == null) {
            orbitPrefs = new OrbitPrefs(this);
        }
        OrbitPrefs prefs = orbitPrefs;
        SharedPreferences preferences = (SharedPreferences) prefs.preferences;
        int mask = prefs.getFilterMask();
        return AdRequestConfig.parse(preferences.getBoolean("enabled", false), mask,
                preferences.getStringSet("catalogObjects", Collections.EMPTY_SET));
    }

    /**
     * Returns the smallest top, relative to the given view, of the body toggle once it has height
     * and of a visible ad view. Returns Integer.MAX_VALUE when neither applies. Example: view at
     * screen y 100, toggle at 1800 and ad at 1700 give 1600.
     */
    public final int getOverlayTop(View view) {
        int[] location = mainLocation;
        view.getLocationOnScreen(location);
        View toggle = bodyToggle;
        int[] other = this.otherLocation;
        int top;
        if (toggle != null && toggle.getHeight() > 0) {
            bodyToggle.getLocationOnScreen(other);
            top = other[1] - location[1];
        } else {
            top = Integer.MAX_VALUE;
        }
        View ad = findViewById(com.deluxeware.earthmoon.wp.R.id.screen_ad);
        if (ad != null && ad.getVisibility() == 0 && ad.isShown() && ad.getHeight() > 0) {
            ad.getLocationOnScreen(other);
            top = Math.min(top, other[1] - location[1]);
        }
        return top;
    }

    /**
     * The focus argument lets callers count the layer sheet or the search as focus. Onboarding,
     * info, settings, a mission panel, a map transition, a consent form or a permission request
     * each make this false.
     */
    public final boolean isMainVisible(boolean focused) {
        if (!isOnboardingActive() && !isFinishing() && !isDestroyed() && resumed && focused && sceneReady
                && !bodySwitchPending && !infoOpen && !transitionInProgress && !ConsentFlow.flowActive
                && !PermissionGate.requesting) {
            View main = this.mainScreen;
            if (main != null && main.getVisibility() == 0) {
                View settings = settingsScreen;
                if (settings != null && settings.getVisibility() != 0) {
                    MissionPanel missions = missionPanel;
                    if ((missions == null || !missions.hasPanel()) && !MapOverlay.isTransitionActive()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Lowest bottom edge among the HUD buttons. A hidden remove-ads button counts as 0.
     */
    public final int getHudButtonsBottom() {
        return Math.max(Math.max(infoButton.getBottom(), settingsButton.getBottom()),
                removeAdsButton.getVisibility() == 0 ? removeAdsButton.getBottom() : 0);
    }
}
