/*
 * Drives a native globe renderer from the GL thread, either as a wallpaper or as an interactive
 * in-app view, chosen by the wallpaper flag that most entry points take. initRenderer creates the
 * native handle, setWindowSize sizes the viewport and derives zoom scales, and drawScene runs once
 * per frame. Each frame it syncs viewport, zoom smoothing and settings, feeds cloud imagery
 * through updateCloud, then draws either the auto-rotating wallpaper body or the touch-driven body
 * with its missions and callbacks. renderToken (bumped by notifyChanged), surfaceEpoch (bumped by
 * invalidate) and checks that renderContext is the current EGL context let each step drop stale
 * results. releaseResources and destroy undo this state, and failures end in markFailed.
 */
package opengl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.google.android.gms.internal.ads.pa_2;

import callbacks.RendererCallback;

import app.clouds.CloudFrame;

import dispatch.OrbitalSession;

import app.earthmoon.AxisState;
import app.earthmoon.CachedLong;
import app.earthmoon.CatalogEntry;
import app.earthmoon.CatalogLoader;
import earthmoon.CloudGate;
import app.earthmoon.CompositionSnapshot;
import app.earthmoon.GestureState;
import app.earthmoon.GlobeController;
import app.earthmoon.GlobeMotion;
import app.earthmoon.GuardedDispatch;
import app.earthmoon.IdCounter;
import app.earthmoon.DelayedTask;
import app.earthmoon.FrameTask;
import app.earthmoon.RenderStateCheck;
import app.earthmoon.SmoothAngle;
import app.earthmoon.ZoomState;
import app.earthmoon.PrefsChangeListener;
import app.earthmoon.ProbeConsumer;
import app.earthmoon.ResultConsumer;
import app.earthmoon.SmoothedValue;
import app.earthmoon.TouchInput;
import app.earthmoon.ViewTask;
import app.earthmoon.WallpaperComposition;
import app.earthmoon.WallpaperPrefs;
import app.earthmoon.WallpaperSettings;

import catalog.OrbitalAnchors;

import orbit.OrbitCalculator;

import graphics.NativeRendererHandle;

import app.ui.ActivityStateConsumer;
import app.ui.CommonHelpers;
import app.ui.RenderTask;
import app.ui.MapOverlay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public abstract class WallpaperRenderer {
    /**
     * Shared by every instance. The interactive draw passes it as a flag for body 0;
     * refreshSettings and the non-wallpaper branch of loadSettings write it.
     */
    public static volatile boolean sceneDetailEnabled;
    /**
     * Static copies of the tilt settings, written by refreshSettings and by the non-wallpaper
     * branch of loadSettings.
     */
    public static volatile float savedTiltA;
    public static volatile float savedTiltB;
    /**
     * Static counter that refreshSettings bumps. drawScene reloads settings whenever
     * loadedSettingsVersion differs from it, so each renderer picks up the change on its next
     * frame.
     */
    public static volatile long settingsVersion;
    public float rotationRateY;
    public float rotationRateX;
    public boolean autoRotate;
    /**
     * Stamp of the latest body request. updateBodyPose reads it together with requestedBody under
     * this object's lock, and scheduleRedraw compares it before rewriting requestedBody.
     */
    public long requestedStamp;
    public boolean parallaxEnabled;
    /**
     * Stamp of the last body switch that completed. drawScene passes it to scheduleRedraw when the
     * native side asks for another pass.
     */
    public long committedStamp;
    public boolean bodyVisible;
    public int bodySize;
    /**
     * Set by scheduleRedraw while a body change still needs another pass; updateBodyPose clears it
     * once the native side accepts the body.
     */
    public volatile boolean pendingRedraw;
    public int bodyStyle;
    public OrbitalSession viewTarget;
    public int baseSize;
    public boolean needsReload;
    public boolean contextCached;
    public boolean hasComposition;
    public boolean cachedInteractive;
    public boolean draftReady;
    public long cachedRenderer;
    /**
     * Id of the saved composition last seen by loadSettings. A change in it, or in hasComposition,
     * makes the next load re-seed the view angles.
     */
    public long compositionId;
    /**
     * Compared with WallpaperPrefs.lastDirtyNs before saveViewPosition writes, and passed to
     * WallpaperPrefs.clearRevision by destroy.
     */
    public volatile long compositionHandle;
    public ViewTask onFirstVisible;
    /**
     * Composition being previewed. While it is non-null, loadSettings keeps the current view
     * angles and saveViewPosition writes nothing.
     */
    public WallpaperComposition draft;
    public Runnable onStopped;
    public boolean needsSetup;
    public boolean failed;
    public boolean stopNotified;
    public boolean tabletLayout;
    public boolean reloadPending;
    public int surfaceWidth;
    public MissionExport activeMission;
    public int surfaceHeight;
    public boolean firstFrameShown;
    /**
     * Raised together with failed when the native side rejects a size or a mission frame returns
     * -2. It is cleared when a recreate succeeds or initRenderer starts over.
     */
    public volatile boolean fallbackMode;
    public FrameTask pendingAction;
    public volatile RenderTask onChange;
    public volatile RenderTask onStopCallback;
    /**
     * Six ints read under this object's lock together with viewportVersion: x, y, width and height
     * of the viewport, then the surface width and height they were computed for (indices 4 and 5).
     */
    public int[] viewportRect;
    /**
     * Native renderer handle, 0 when none exists; most native calls in this class are skipped
     * while it is 0.
     */
    public volatile long nativeHandle;
    public long viewportVersion;
    /**
     * Snapshot of the last interactive frame. It is kept only when renderToken and the EGL context
     * still match, and is cleared by notifyChanged and releaseResources.
     */
    public volatile CompositionSnapshot lastFrameResult;
    /**
     * The handle, viewport version and size most recently accepted by sceneViewportRect. drawScene
     * resends the viewport only when one of them differs.
     */
    public long renderedHandle;
    public long viewportSerial;
    public int renderedWidth;
    public volatile boolean visible;
    public int renderedHeight;
    public volatile boolean ready;
    public ResultConsumer frameCallback;
    public volatile boolean paused;
    public double[] moonSites;
    public androidx.recyclerview.widget.k_2 cloudTask;
    public BiConsumer sitesCallback;
    public Consumer stateCallback;
    public Boolean lastBusy;
    public boolean cloudActive;
    public boolean rendering;
    /**
     * Bumped by invalidate on each size change or teardown. Cloud frames, snapshots and missions
     * are tagged with it so work from an older surface can be recognised.
     */
    public volatile long surfaceEpoch;
    public boolean surfaceValid;
    /**
     * Cloud frame currently handed to the native side. The fields that follow hold the handle,
     * surface epoch, loader generation and start times it was submitted under, and eglContext
     * holds its context; updateCloud drops the frame when any of these stops matching.
     */
    public CloudFrame cloudSession;
    public long cloudHandle;
    public long cloudVersion;
    public long cloudSeq;
    public long cloudStartWall;
    public long cloudStartElapsed;
    public volatile float viewLatitude;
    public volatile float viewLongitude;
    public float tiltX;
    public boolean previewMode;
    public float tiltY;
    /**
     * Draws the viewer overlay on the interactive path. releaseResources resets its cached native
     * ids so they are configured again for the next handle.
     */
    public final OrbitalViewer scenePainter = new OrbitalViewer(new NativeRendererHandle(20));
    /**
     * Taken from a fresh IdCounter after the constructor increments the shared static counter.
     */
    public final IdCounter lifeToken;
    public long lastLoaderStart;
    public long activeCloudId;
    public boolean cloudsEnabled;
    public EGLContext eglContext;
    /**
     * Tracks cloud motion playback: which plan is showing, for which handle, context and surface
     * epoch, and when it started.
     */
    public final SequencePlaybackTracker cloudScheduler;
    /**
     * Bumped whenever visible or interactive flips. updateCloud compares it with
     * cloudMotion.cached to decide whether to resend the pause state.
     */
    public final AtomicLong settingsEpoch;
    /**
     * Cache of the last pause state sent to the native cloud motion: value holds the handle, prefs
     * the EGL context, cached the settings epoch and loaded the paused flag.
     */
    public final CachedLong cloudMotion;
    /**
     * Body the native side currently shows, -1 until the first accepted switch. requestedBody is
     * the body asked for and is written from other threads.
     */
    public int currentBody;
    public volatile int requestedBody;
    /**
     * Stamp last handed to the native side by updateBodyPose; -1 lets the next request through.
     */
    public volatile long appliedStamp;
    public volatile boolean interactive;
    public EGLContext cachedContext;
    /**
     * Frame-generation counter bumped by notifyChanged. Results computed under an older value are
     * replaced by null before they are published.
     */
    public final AtomicLong renderToken;
    public long renderedViewportVersion;
    /**
     * EGL context that was current when the native handle was created. Native calls run only while
     * this same context is current.
     */
    public EGLContext renderContext;
    public volatile boolean needsSettings;
    public final PrefsChangeListener settingsListener;
    public long loadedSettingsVersion;
    /**
     * Animated latitude/longitude motion. The reset sequence (settle, clear paused and started,
     * lastTime two seconds back, ready false) recurs wherever the view jumps.
     */
    public final GlobeMotion viewTransition;
    /**
     * Smooths the zoom factor applied to baseSize. setWindowSize and applyDraft read it, and
     * drawScene steps it on each wallpaper frame.
     */
    public final SmoothedValue zoomSmoother;
    public boolean resetZoomSmoothing;
    /**
     * Scale derived from the visible area in setWindowSize; 1 when the size or density is
     * unusable.
     */
    public float baseZoomScale;
    public final NativeRendererHandle frameLock;
    /**
     * Missions whose native surface still has to be detached. updateMissions retries each one
     * until missionSurface accepts a null surface.
     */
    public final ArrayList missionQueue;
    public final Context appContext;
    /** The app's assets (native models and textures are read through them). */
    public final AssetManager assets;
    /**
     * 1 for bodyType 1, otherwise 0. Wallpaper rendering draws only this body.
     */
    public final int bodyId;
    public final CatalogLoader cloudLoader;
    public final SharedPreferences settingsPrefs;
    public final SharedPreferences compositionPrefs;
    public final PrefsChangeListener compositionListener;

    /**
     * Registers both preference listeners, which destroy unregisters. The EGL fields start at
     * EGL_NO_CONTEXT and the id, stamp and version fields at -1, so nothing counts as cached yet.
     */
    public WallpaperRenderer(Context context, int bodyType, boolean previewEnabled) {
        IdCounter counter = new IdCounter();
        // Increments the shared static counter before the new IdCounter is kept as lifeToken.
        IdCounter.counter.incrementAndGet();
        lifeToken = counter;
        lastLoaderStart = -1L;
        activeCloudId = -1L;
        cloudsEnabled = true;
        eglContext = EGL14.EGL_NO_CONTEXT;
        cloudScheduler = new SequencePlaybackTracker(new RendererCallback(this, 24));
        settingsEpoch = new AtomicLong();
        cloudMotion = new CachedLong();
        currentBody = -1;
        requestedBody = 0;
        appliedStamp = -1L;
        interactive = true;
        cachedContext = EGL14.EGL_NO_CONTEXT;
        renderToken = new AtomicLong();
        renderedViewportVersion = -1L;
        renderContext = EGL14.EGL_NO_CONTEXT;
        needsSettings = true;
        settingsListener = new PrefsChangeListener(this, 0);
        loadedSettingsVersion = -1L;
        viewTransition = new GlobeMotion();
        zoomSmoother = new SmoothedValue();
        resetZoomSmoothing = true;
        baseZoomScale = 1.0F;
        frameLock = new NativeRendererHandle(22);
        missionQueue = new ArrayList<>();
        appContext = context.getApplicationContext();
        assets = appContext.getAssets();
        // Any bodyType other than 1 selects body 0; for example 0, 2 and -1 all give 0.
        bodyId = bodyType == 1 ? 1 : 0;
        cloudLoader = new CatalogLoader(appContext, previewEnabled);
        settingsPrefs = appContext.getSharedPreferences("earthmoon.settingsv1", 0);
        settingsPrefs.registerOnSharedPreferenceChangeListener(settingsListener);
        compositionPrefs = appContext.getSharedPreferences("earthmoon.wallpaper_composition.v150", 0);
        compositionListener = new PrefsChangeListener(this, 1);
        compositionPrefs.registerOnSharedPreferenceChangeListener(compositionListener);
    }

    /**
     * Re-reads the tilt and detail settings into the statics and bumps settingsVersion, so every
     * renderer reloads its settings on its next drawScene. The detail flag needs both location and
     * detail enabled.
     */
    public static void refreshSettings(Context context) {
        savedTiltA = OrbitCalculator.readTiltX(context);
        savedTiltB = OrbitCalculator.readTiltY(context);
        sceneDetailEnabled = OrbitCalculator.isLocationEnabled(context) && OrbitCalculator.isDetailEnabled(context);
        settingsVersion += 1L;
    }

    /**
     * Handles a surface size change. It resets cached state when an earlier non-zero size changes,
     * then derives baseZoomScale and tabletLayout from the new size and the system insets. When
     * rendering is on or a deferred recreate is waiting, it configures GL and resizes the native
     * renderer. If that resize fails, rendering stops, and wallpaper mode or a pending draft then
     * ends in markFailed.
     */
    public final void setWindowSize(int width, int height, boolean wallpaper) {
        // Outside wallpaper mode a new size voids any earlier draft readiness until a frame
        // confirms it again.
        if (!wallpaper) {
            draftReady = false;
        }
        int oldWidth = surfaceWidth;
        // A zero width means there was no earlier size, so the first call does not invalidate. A
        // real change settles the transition and bumps surfaceEpoch and renderToken.
        if (oldWidth > 0 && (oldWidth != width || surfaceHeight != height)) {
            finishTransition();
            invalidate();
        }
        surfaceWidth = width;
        surfaceHeight = height;
        // The wallpaper's aspect ratio is stored globally. The interactive path of drawScene
        // lowers the lock target to 0.56 on phone layouts when this ratio is at least 1.
        if (wallpaper && width > 0 && height > 0) {
            WallpaperPrefs.speedFactor = (float) width / height;
        }
        Context context = appContext;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // Insets are read only on API 30 and above, and only when the window bounds equal this
        // surface; a surface that is not the full window keeps zero insets.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                WindowMetrics metrics = wm.getCurrentWindowMetrics();
                Rect bounds = metrics.getBounds();
                if (bounds.width() == width && bounds.height() == height) {
                    Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                            WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
                    left = insets.left;
                    top = insets.top;
                    right = insets.right;
                    bottom = insets.bottom;
                }
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        float zoomScale;
        // A non-positive or non-finite density, or an empty surface, falls back to a scale of 1.
        if (width > 0 && height > 0 && Float.isFinite(density) && !(density <= 0f)) {
            // The visible side is the smaller of width and height after removing twice the larger
            // inset on each axis, never below 1. For example, 1080x2400 with no side insets and a
            // 100 px top bar gives min(1080, 2200) = 1080.
            int visibleSide = Math.min(Math.max(1, width - Math.max(Math.max(0, left), Math.max(0, right)) * 2),
                    Math.max(1, height - Math.max(Math.max(0, top), Math.max(0, bottom)) * 2));
            // Tablet means the short side is at least 600 dp; 1080 px at density 2.625 is about
            // 411 dp, which is a phone.
            boolean tablet = Math.min(width, height) / density >= 600f;
            // Fraction of the short side that stays visible, scaled by 0.6 on tablets and 0.9 on
            // phones; a phone with no insets gets 0.9.
            double portrait = (tablet ? 0.6 : 0.9) * visibleSide / Math.min(width, height);
            double radius = tablet ? 6373.0 : 6590.0;
            // Traced for a phone with portrait 0.9: tan(18°) = 0.3249, 1.5 / (0.3249 * 0.9) =
            // 5.129, sqrt(5.129² + 1) = 5.226, and times 6590 / 31610.94 that gives a zoomScale of
            // about 1.089.
            zoomScale = (float) (Math.sqrt(Math.pow(1.5 / (Math.tan(Math.toRadians(18.0)) * portrait), 2.0) + 1.0)
                    * radius / 31610.94224924012);
        } else {
            zoomScale = 1f;
        }
        this.baseZoomScale = zoomScale;
        // tabletLayout repeats the 600 dp test with a fresh density read, so it matches the tablet
        // choice made above.
        float density2 = appContext.getResources().getDisplayMetrics().density;
        this.tabletLayout = width > 0 && height > 0 && Float.isFinite(density2)
                && density2 > 0f && Math.min(width, height) / density2 >= 600f;
        if (width > 0 && height > 0) {
            long now = SystemClock.uptimeMillis();
            // Only the interactive view retargets the smoother here, to zoomScale on tablets and 1
            // on phones. It passes resetZoomSmoothing, which is true only on the first call after
            // construction or initRenderer, and then clears it.
            if (!wallpaper) {
                this.zoomSmoother.setTarget(this.tabletLayout ? zoomScale : 1f, now, this.resetZoomSmoothing);
                this.bodySize = Math.round(this.baseSize * this.zoomSmoother.getCurrent());
                this.resetZoomSmoothing = false;
            }
        }
        // A zero dimension marks the surface unusable and stops the cloud loader; drawScene does
        // nothing until a valid size arrives.
        boolean valid = width > 0 && height > 0;
        this.surfaceValid = valid;
        this.ready = valid;
        if (!this.surfaceValid) {
            this.cloudLoader.setRunning(false);
        }

        // Recreate applies to an interactive view without a draft whose earlier resize failed
        // (reloadPending) while a native handle still exists.
        boolean recreate = !wallpaper && draft == null && reloadPending && this.nativeHandle != 0L;
        if ((this.rendering || recreate) && this.surfaceValid) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            GLES20.glViewport(0, 0, width, height);
            // On rejection the surface is marked invalid and notifyChanged publishes the change.
            // reloadPending lets an interactive view without a draft try again on the next size.
            if (!NativeRenderer.change(nativeHandle, width, height)) {
                reloadPending = !wallpaper && draft == null;
                this.ready = false;
                this.surfaceValid = false;
                this.rendering = false;
                this.cloudLoader.setRunning(false);
                this.failed = true;
                this.fallbackMode = true;
                notifyChanged();
                // Wallpaper mode and draft previews do not wait for another size; they stop
                // through markFailed.
                if (wallpaper || draft != null) {
                    markFailed();
                    return;
                }
            } else if (recreate) {
                this.reloadPending = false;
                this.rendering = true;
                this.failed = false;
                this.fallbackMode = false;
            }
        }
    }

    /**
     * Creates a fresh native renderer for the current EGL context. It tears down anything from
     * before, resets per-surface state, creates the handle, binds it to the context, and seeds
     * settings and the sun position. If creation fails or runs out of memory the handle stays 0.
     * markFailed is then called for interactive views and drafts, and rendering stays off.
     */
    public final void initRenderer(boolean wallpaper) {
        // Only wallpaper mode settles the transition first, which can snap the view angles to
        // where the animation had reached.
        if (wallpaper) {
            finishTransition();
        }
        this.draftReady = false;
        invalidate();
        this.surfaceValid = false;
        this.rendering = false;
        this.resetZoomSmoothing = true;
        this.currentBody = -1;
        this.appliedStamp = -1L;
        this.pendingRedraw = false;
        this.firstFrameShown = false;
        // The old native handle is destroyed before the new one is created, and rendering was
        // switched off just above, so no frame uses the old handle in between.
        releaseResources(false);
        this.needsSetup = true;
        this.stopNotified = false;
        this.failed = false;
        this.fallbackMode = false;
        this.reloadPending = false;
        try {
            AssetManager assetManager = appContext.getAssets();
            Context context = this.appContext;
            this.nativeHandle = NativeRenderer.create(assetManager, context,
                    context.getResources().getDisplayMetrics().density);
        } catch (OutOfMemoryError error) {
            this.nativeHandle = 0L;
        }
        if (this.nativeHandle == 0L) {
            this.failed = true;
            if (!wallpaper || draft != null) {
                markFailed();
            }
            return;
        }
        // Zero and -1 make the next drawScene push the viewport to the new handle.
        this.renderedHandle = 0L;
        this.renderedViewportVersion = -1L;
        // The creating context becomes renderContext; later native calls check that it is still
        // current.
        this.renderContext = EGL14.eglGetCurrentContext();
        NativeRenderer.infoBlur(this.nativeHandle, this.previewMode && !wallpaper);
        // Fills the scene-active cache for this handle, context and interactive flag.
        ensureSceneActive();
        if (wallpaper) {
            // Wallpaper mode configures its single body right away without a transition; the
            // interactive view picks its body later in updateBodyPose.
            NativeRenderer.sceneWallpaper(this.nativeHandle, true);
            NativeRenderer.configureBody(this.nativeHandle, this.bodyId, false, 1050, true);
        }
        // loadSettings also records settingsVersion, so the first drawScene does not load the
        // settings a second time.
        loadSettings(wallpaper);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Calendar.MONTH is zero-based, hence the +1; the time is UTC, so the zone offset is 0.
        NativeRenderer.sun(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), 0);
        // Rendering is on only if the handle survived setup.
        this.rendering = this.nativeHandle != 0L;
    }

    /**
     * Entry point for one frame; all of the work happens in drawScene.
     */
    public final void requestFrame(boolean wallpaper) {
        drawScene(wallpaper);
    }

    /**
     * Installs a composition as the previewed draft and jumps the view to its angles. A draft
     * equal in latitude, longitude and quality to the current one is ignored, so repeated calls do
     * not reset the transition; null throws.
     */
    public final void applyDraft(WallpaperComposition composition) {
        if (composition == null) {
            throw new IllegalArgumentException("Missing wallpaper draft");
        }
        WallpaperComposition current = this.draft;
        if (current != null
                && composition.latitude == current.latitude
                && composition.longitude == current.longitude
                && composition.quality == current.quality) {
            return;
        }
        this.draft = composition;
        long now = SystemClock.uptimeMillis();
        // Resets the transition the same way loadSettings and destroy do before the angles are
        // replaced.
        this.viewTransition.settle(now);
        this.viewTransition.paused = false;
        this.viewTransition.started = false;
        this.viewTransition.lastTime = now - 2000L;
        this.viewTransition.ready = false;
        this.viewLatitude = composition.latitude;
        this.viewLongitude = composition.longitude;
        this.needsReload = true;
        // Body size is inversely proportional to quality: quality 100 gives a baseSize of 32000
        // and quality 200 gives 16000. The current zoom factor then scales it into bodySize.
        this.baseSize = (int) (3_200_000f / composition.quality);
        this.bodySize = Math.round(this.baseSize * this.zoomSmoother.getCurrent());
    }

    /**
     * Stops any running view animation. If it was animating, or was marked ready while
     * auto-rotation is off, the view angles snap to the animation's current angles before it is
     * settled.
     */
    public final void finishTransition() {
        long now = SystemClock.uptimeMillis();
        boolean snap = this.viewTransition.isAnimating(now)
                || (!this.autoRotate && this.viewTransition.ready);
        this.viewTransition.settle(now);
        this.viewTransition.paused = false;
        this.viewTransition.started = false;
        this.viewTransition.lastTime = now - 2000L;
        if (snap) {
            this.viewLatitude = (float) this.viewTransition.xMotion.angle;
            this.viewLongitude = (float) this.viewTransition.yMotion.angle;
        }
    }

    /**
     * Moves the native renderer to the requested body. It stages both poses and asks the native
     * side to configure the body with a transition value of 2500, passing whether system
     * animations are off. If the native side accepts, it switches the shared GlobeController state
     * to the new body, persists that body and notifies the view. A result of 0 while a body is
     * already shown schedules another pass, and any other result except 1 fails the renderer.
     */
    public final void updateBodyPose() {
        int desired;
        long stamp;
        // Body and stamp are read together under the lock so that a request written between the
        // two reads is not split.
        synchronized (this) {
            desired = this.requestedBody;
            stamp = this.requestedStamp;
        }
        // Skips the work when this stamp was already applied, or when the body already matches and
        // no redraw is pending.
        if (this.currentBody == desired && (!this.pendingRedraw || this.appliedStamp == stamp)
                || this.appliedStamp == stamp) {
            return;
        }
        this.appliedStamp = stamp;
        // A transition is animated only when some body was shown before; the first switch after
        // initRenderer has currentBody -1.
        boolean transition = this.currentBody >= 0;
        // Stages the pose of the body GlobeController currently treats as active, and the target
        // body's pose, each as four render parameters.
        int previous = GlobeController.snapshotActivePose();
        float[] oldPose = GlobeController.getRenderParams(previous);
        float[] newPose = GlobeController.getRenderParams(desired);
        NativeRenderer.stageBodyPose(this.nativeHandle, previous, oldPose[0], oldPose[1], oldPose[2], oldPose[3]);
        NativeRenderer.stageBodyPose(this.nativeHandle, desired, newPose[0], newPose[1], newPose[2], newPose[3]);
        // True when the animator duration scale is exactly 0, meaning animations are off in the
        // system settings.
        boolean reduceMotion = Settings.Global
                .getFloat(this.appContext.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
        int result = NativeRenderer.configureBodyChecked(
                this.nativeHandle, desired, transition, 2500, reduceMotion);
        // 0 means the native side is still busy. With a body already shown, the request goes to
        // scheduleRedraw instead of failing.
        if (result == 0 && this.currentBody >= 0) {
            scheduleRedraw(stamp);
            return;
        }
        // Anything other than 1 fails the renderer, including 0 on the very first switch.
        if (result != 1) {
            markFailed();
            return;
        }
        // GlobeController's statics are switched only under its class lock, and only when the
        // active index changes, for example desired 1 while activeIndex is 0.
        synchronized (GlobeController.class) {
            int index = desired == 1 ? 1 : 0;
            if (index != GlobeController.activeIndex) {
                // Saves the outgoing body's pose, then loads the incoming body's stored angle,
                // velocity and goal into the touch axes, pan values and zoom base.
                GlobeController.saveActivePose();
                GlobeController.resetState();
                GlobeController.activeIndex = index;
                SmoothAngle pose = GlobeController.poses[index];
                TouchInput.pitchAxis.snapTo(pose.angle);
                TouchInput.yawAxis.snapTo(pose.velocity);
                TouchInput.panX = pose.angle;
                TouchInput.panY = pose.velocity;
                // baseZoom is the active body's fov factor divided by 0.658, the same formula
                // drawScene applies after its reconfiguration.
                WallpaperPrefs.baseZoom = GlobeController.fovFactors[GlobeController.activeIndex] / 0.658F;
                ZoomState.setZoomBase(pose.goal);
                SystemClock.uptimeMillis();
                SharedPreferences prefs = GlobeController.prefs;
                if (prefs != null) {
                    // The active index is persisted asynchronously when prefs are available.
                    prefs.edit().putInt("body", GlobeController.activeIndex).apply();
                }
            }
        }
        // Commits the switch and resets lastBusy so the next state callback reports afresh;
        // postToView then hands the stamp to the view.
        this.currentBody = desired;
        this.committedStamp = stamp;
        this.pendingRedraw = false;
        this.lastBusy = null;
        postToView(stamp);
    }

    /**
     * Stops rendering and the cloud loader, and runs onStopped at most once. stopNotified is set
     * only when a callback exists and stays set until initRenderer clears it.
     */
    public final void markFailed() {
        this.failed = true;
        this.cloudLoader.setRunning(false);
        this.rendering = false;
        if (!this.stopNotified) {
            Runnable runnable = this.onStopped;
            if (runnable != null) {
                this.stopNotified = true;
                runnable.run();
            }
        }
    }

    /**
     * Clears the submitted cloud frame. The native side gets a null frame only when the frame
     * belongs to the current handle and renderContext is current; the Java-side fields are reset
     * in every case.
     */
    public final void releaseCloud() {
        EGLContext context = EGL14.eglGetCurrentContext();
        if (cloudActive && nativeHandle != 0L && nativeHandle == cloudHandle
                && !context.equals(EGL14.EGL_NO_CONTEXT) && context.equals(renderContext)) {
            NativeRenderer.cloudFrame(this.nativeHandle, null, 0, 0, 0L, 0L, 0L);
        }
        this.cloudActive = false;
        this.activeCloudId = -1L;
        this.cloudSession = null;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.cloudHandle = 0L;
    }

    /**
     * Retries detaching the surface of each queued mission. An item whose detach call returns
     * false stays queued and is added to MissionExport.activeExports. Items that detach, or have
     * no surface, are released and removed.
     */
    public final void updateMissions() {
        ArrayList arrayList = this.missionQueue;
        // Walks backwards so that removing index i does not shift the items still to visit.
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            MissionExport item = (MissionExport) arrayList.get(i);
            long handle = item.surfaceHandle;
            if (handle != 0L && !NativeRenderer.missionSurface(handle, null, 0, 0, item.missionTag)) {
                MissionExport.activeExports.add(item);
            } else {
                item.surfaceHandle = 0L;
                item.release();
                arrayList.remove(i);
            }
        }
    }

    /**
     * Renders one frame. It returns early unless rendering is on, the surface and the scene
     * binding are valid, and the view is interactive. It then updates the viewport, zoom smoothing
     * and settings and refreshes clouds before drawing. Wallpaper mode moves or snaps the view
     * angles and draws one body. The interactive path runs only while
     * GlobeController.reloadPending is set: it switches bodies, advances touch state, draws,
     * publishes the snapshot, and runs callbacks and missions. A negative state[3] from the native
     * side ends in markFailed.
     */
    public final void drawScene(boolean wallpaper) {
        if (!rendering || !surfaceValid) {
            return;
        }
        if (!ensureSceneActive() || !interactive) {
            return;
        }
        // Viewport updates apply only to the interactive view.
        if (!wallpaper && nativeHandle != 0L && surfaceWidth >= 1 && surfaceHeight >= 1) {
            int[] viewport;
            long version;
            // Reads the rectangle and its version together under the lock, because another thread
            // publishes them.
            synchronized (this) {
                viewport = this.viewportRect;
                version = this.viewportVersion;
            }
            // The viewport is resent when the handle, the version or the surface size has changed
            // since the last accepted push.
            if (this.renderedHandle != nativeHandle
                    || this.renderedViewportVersion != version
                    || this.renderedWidth != surfaceWidth
                    || this.renderedHeight != surfaceHeight) {
                // The rectangle is used only if it was computed for this exact surface size;
                // otherwise zeros are sent with exactViewport false.
                boolean exactViewport = viewport != null
                        && viewport[4] == surfaceWidth
                        && viewport[5] == surfaceHeight;
                int x = exactViewport ? viewport[0] : 0;
                int y = exactViewport ? viewport[1] : 0;
                int width = exactViewport ? viewport[2] : 0;
                int height = exactViewport ? viewport[3] : 0;
                // Each push gets a new serial. The rendered* fields change only when the native
                // call returns 1, so a rejected push is sent again on the next frame.
                this.viewportSerial += 1L;
                if (NativeRenderer.sceneViewportRect(this.nativeHandle,
                        this.viewportSerial, exactViewport, x, y, width, height,
                        surfaceWidth, surfaceHeight) == 1) {
                    this.renderedHandle = nativeHandle;
                    this.renderedViewportVersion = version;
                    this.renderedWidth = surfaceWidth;
                    this.renderedHeight = surfaceHeight;
                }
            }
        }
        // Token captured at the start of the frame; a result built in this frame is published only
        // if the token is unchanged at the end.
        long token = this.renderToken.get();
        long now = SystemClock.uptimeMillis();
        if (wallpaper) {
            // Wallpaper mode steps the smoother every frame; for example, baseSize 32000 at a
            // current zoom of 1.089 gives a bodySize of 34848.
            this.bodySize = Math.round(this.zoomSmoother.step(now) * this.baseSize);
        } else if (GlobeController.reloadPending) {
            float zoomScale = this.baseZoomScale;
            boolean tabletLayout = this.tabletLayout;
            boolean reset = this.resetZoomSmoothing;
            int width = this.surfaceWidth;
            int height = this.surfaceHeight;
            synchronized (GlobeController.class) {
                if (GlobeController.reloadPending) {
                    GlobeController.animating = tabletLayout;
                    GlobeController.minSide = Math.max(1, Math.min(width, height));
                    GlobeController.saveActivePose();
                    int[] versions = GlobeController.referenceVersions;
                    SharedPreferences.Editor editor;
                    // The reference migration runs only while body 1's reference version is below
                    // 2 and the globe is idle: suspended, not panning or scaling, zoom at its
                    // base, no touch motion or overlay transition, and no pending zoom step.
                    boolean needsMigration = versions[1] < 2
                            && GlobeController.suspended
                            && !GlobeController.panning
                            && !ZoomState.scaling
                            && Math.abs(ZoomState.zoom - ZoomState.zoomBase) <= 0.001f
                            && !TouchInput.panning
                            && !TouchInput.pitchAxis.isMoving()
                            && !TouchInput.yawAxis.isMoving()
                            && !MapOverlay.isTransitionActive()
                            && !ZoomState.pendingZoomIn
                            && !ZoomState.pendingZoomOut;
                    if (needsMigration) {
                        boolean[] referenceSet = GlobeController.referenceSet;
                        // Earth's reference is its stored fov factor if one is set, otherwise its
                        // current pose goal.
                        float earthZoom = referenceSet[0]
                                ? GlobeController.fovFactors[0]
                                : GlobeController.poses[0].goal;
                        SmoothAngle[] poses = GlobeController.poses;
                        // The moon reference keeps the ratio of the goals: a moon goal of 2.0 and
                        // an earth goal of 1.0 with earthZoom 0.8 give 2.0 * 0.8 / 1.0 = 1.6.
                        float moonScale = (float) ((double) poses[1].goal * earthZoom / poses[0].goal);
                        // Non-finite or non-positive results, such as those from an earth goal of
                        // 0, skip the migration and write nothing.
                        if (Float.isFinite(earthZoom) && earthZoom > 0f
                                && Float.isFinite(moonScale) && moonScale > 0f) {
                            if (!referenceSet[0]) {
                                GlobeController.fovFactors[0] = earthZoom;
                                referenceSet[0] = true;
                                versions[0] = 1;
                            }
                            float[] references = GlobeController.fovFactors;
                            references[1] = moonScale;
                            referenceSet[1] = true;
                            versions[1] = 2;
                            SharedPreferences prefs = GlobeController.prefs;
                            if (prefs != null) {
                                // Both references and versions go into one editor, which is
                                // applied after the loop below.
                                editor = prefs.edit()
                                        .putFloat("zoom_reference_0", references[0])
                                        .putInt("reference_version_0", versions[0])
                                        .putFloat("zoom_reference_1", moonScale)
                                        .putInt("reference_version_1", 2);
                            } else {
                                editor = null;
                            }
                        } else {
                            editor = null;
                        }
                    } else {
                        editor = null;
                    }
                    // For each body, sets three smoothed targets (zoom, rest and lock) and copies
                    // their current values into WallpaperPrefs. Index 0 feeds zoomValue, velocityH
                    // and speedHValue; index 1 feeds zoomFactor, velocityV and speedVValue.
                    for (int index = 0; index < GlobeController.poses.length; index++) {
                        float lockTarget = 0.658F;
                        // On tablets, each body without a reference adopts its current pose goal
                        // as a version-1 reference, using the same editor as the migration.
                        if (tabletLayout) {
                            boolean[] referenceSet = GlobeController.referenceSet;
                            if (!referenceSet[index]) {
                                float[] references = GlobeController.fovFactors;
                                references[index] = GlobeController.poses[index].goal;
                                referenceSet[index] = true;
                                GlobeController.referenceVersions[index] = 1;
                                SharedPreferences prefs = GlobeController.prefs;
                                if (prefs != null) {
                                    if (editor == null) {
                                        editor = prefs.edit();
                                    }
                                    editor.putFloat("zoom_reference_" + index, references[index])
                                            .putInt("reference_version_" + index, 1);
                                }
                            }
                        }
                        float target;
                        if (tabletLayout) {
                            // Tablet target example: an fov factor of 0.658 and a zoomScale of 1.2
                            // give 0.658 * 1.2 / 0.658 = 1.2.
                            target = GlobeController.fovFactors[index] * zoomScale / 0.658F;
                        } else {
                            // Phones use zoomScale only for pinned bodies and 1 otherwise. Body 1
                            // with a version-2 reference also multiplies by the moon/earth
                            // reference ratio, for example 1.6 / 0.8 = 2.
                            float pinnedScale = GlobeController.pinned[index] ? zoomScale : 1.0F;
                            float ratio;
                            if (index == 1 && GlobeController.referenceVersions[index] >= 2) {
                                float[] references = GlobeController.fovFactors;
                                ratio = references[1] / references[0];
                            } else {
                                ratio = 1.0F;
                            }
                            target = pinnedScale * ratio;
                        }
                        SmoothedValue[] states = WallpaperPrefs.states;
                        states[index].setTarget(target, now, reset);
                        if (index == 0) {
                            WallpaperPrefs.zoomValue = states[index].getCurrent();
                        } else {
                            WallpaperPrefs.zoomFactor = states[index].getCurrent();
                        }
                        SmoothedValue[] restStates = WallpaperPrefs.restStates;
                        // The rest target is 1 on tablets and 0 on phones.
                        restStates[index].setTarget(tabletLayout ? 1.0F : 0.0F, now, reset);
                        if (index == 0) {
                            WallpaperPrefs.velocityH = restStates[index].getCurrent();
                        } else {
                            WallpaperPrefs.velocityV = restStates[index].getCurrent();
                        }
                        // Phones whose wallpaper aspect ratio (speedFactor, set in setWindowSize)
                        // is at least 1 use 0.56 instead of 0.658.
                        if (!tabletLayout && WallpaperPrefs.speedFactor >= 1.0F) {
                            lockTarget = 0.56F;
                        }
                        SmoothedValue[] lockStates = WallpaperPrefs.lockStates;
                        lockStates[index].setTarget(lockTarget, now, reset);
                        if (index == 0) {
                            WallpaperPrefs.speedHValue = lockStates[index].getCurrent();
                        } else {
                            WallpaperPrefs.speedVValue = lockStates[index].getCurrent();
                        }
                    }
                    // A single apply writes the migration and any new references together.
                    if (editor != null) {
                        editor.apply();
                    }
                    WallpaperPrefs.baseZoom = GlobeController.fovFactors[GlobeController.activeIndex] / 0.658F;
                }
            }
            // Every interactive frame on this path then steps all six smoothers and copies their
            // values into WallpaperPrefs.
            this.resetZoomSmoothing = false;
            WallpaperPrefs.zoomValue = WallpaperPrefs.states[0].step(now);
            WallpaperPrefs.zoomFactor = WallpaperPrefs.states[1].step(now);
            WallpaperPrefs.velocityH = WallpaperPrefs.restStates[0].step(now);
            WallpaperPrefs.velocityV = WallpaperPrefs.restStates[1].step(now);
            WallpaperPrefs.speedHValue = WallpaperPrefs.lockStates[0].step(now);
            WallpaperPrefs.speedVValue = WallpaperPrefs.lockStates[1].step(now);
        }

        // Reloads settings when needsSettings is set, or after refreshSettings has bumped the
        // shared version.
        if (this.needsSettings || this.loadedSettingsVersion != settingsVersion) {
            loadSettings(wallpaper);
        }
        // Clouds apply to the interactive view and to the body-0 wallpaper. The interactive view
        // waits for its first visible frame before loading them.
        this.cloudsEnabled = !wallpaper || this.bodyId == 0;
        updateCloud(this.cloudsEnabled && (wallpaper || this.firstFrameShown));

        // Wallpaper mode: choose the view angles, then draw the single body.
        if (wallpaper) {
            // While the transition is animating, its angles are shown directly.
            if (!this.viewTransition.isAnimating(SystemClock.uptimeMillis())) {
                boolean rotate = this.autoRotate;
                // Without a draft and with auto-rotation on, the view spins. Otherwise, when the
                // transition is not ready, the default or composition angles stay in place.
                if (rotate && this.draft == null || !this.viewTransition.ready) {
                    if (rotate && this.draft == null) {
                        GlobeMotion transition = this.viewTransition;
                        if (transition.ready) {
                            long settleTime = SystemClock.uptimeMillis();
                            transition.settle(settleTime);
                            transition.paused = false;
                            transition.started = false;
                            transition.lastTime = settleTime - 2000L;
                            transition.ready = false;
                        }
                        // Auto-rotation advances the view and wraps both angles into [-180, 180].
                        float latitude = this.viewLatitude - this.rotationRateX / 3.0F;
                        if (latitude > 180.0F) {
                            latitude -= 360.0F;
                        }
                        this.viewLatitude = latitude < -180.0F ? latitude + 360.0F : latitude;
                        // Example of the wrap: rotationRateY 9 at longitude 178 gives 178 + 3 =
                        // 181, which wraps to -179.
                        float longitude = this.rotationRateY / 3.0F + this.viewLongitude;
                        if (longitude > 180.0F) {
                            longitude -= 360.0F;
                        }
                        this.viewLongitude = longitude < -180.0F ? longitude + 360.0F : longitude;
                    } else if (!this.hasComposition && this.draft == null) {
                        this.viewLatitude = this.bodyId == 1 ? 0.0F : this.tiltX;
                        this.viewLongitude = this.bodyId != 1 ? 180.0F - this.tiltY : 180.0F;
                    }
                } else {
                    this.viewLatitude = (float) this.viewTransition.xMotion.angle;
                    this.viewLongitude = (float) this.viewTransition.yMotion.angle;
                }
            } else {
                this.viewLatitude = (float) this.viewTransition.xMotion.angle;
                this.viewLongitude = (float) this.viewTransition.yMotion.angle;
            }
            // The wallpaper draw passes a zoom of 1 and enables parallax only for body 0.
            NativeRenderer.drawBody(this.nativeHandle, this.bodyId, this.viewLatitude, this.viewLongitude,
                    this.bodySize, this.tiltX, this.tiltY, 0.0F, 0.0F, 1.0F, this.bodyVisible,
                    this.bodyId == 0 && this.parallaxEnabled, this.bodyStyle);
            // For a draft, readiness requires state[3] positive, state[4] zero, and both state[0]
            // and state[1] equal to this body. A negative state[3] fails the renderer.
            if (this.draft != null) {
                float[] state = NativeRenderer.sceneState(this.nativeHandle);
                boolean shownReady;
                if (state != null && state.length >= 6 && state[3] > 0.0F && state[4] == 0.0F) {
                    float body = this.bodyId;
                    shownReady = state[0] == body && state[1] == body;
                } else {
                    shownReady = false;
                }
                this.draftReady = shownReady;
                if (state != null && state.length >= 6 && state[3] < 0.0F) {
                    markFailed();
                    return;
                }
            }
        } else if (GlobeController.reloadPending) {
            // Interactive path: the body switch runs first, and drawing continues only if it did
            // not fail.
            updateBodyPose();
            if (!this.failed) {
                float zoomScale;
                float pitch;
                float yaw;
                float bodyRadius;
                float tiltXValue;
                float tiltYValue;
                // Touch and origin motion advance only when no overlay transition is running and
                // the painter is not in camera mode 1. The draw values are then read under the
                // same lock so they belong together.
                synchronized (GlobeController.class) {
                    boolean transitioning = MapOverlay.isTransitionActive();
                    if (!transitioning && this.scenePainter.cameraMode != 1) {
                        GlobeController.originX.advance();
                        GlobeController.originY.advance();
                        AxisState pitchAxis = TouchInput.pitchAxis;
                        pitchAxis.advance();
                        AxisState yawAxis = TouchInput.yawAxis;
                        yawAxis.advance();
                        TouchInput.panX = pitchAxis.getValue();
                        TouchInput.panY = yawAxis.getValue();
                    }
                    if (!transitioning && this.scenePainter.cameraMode != 1) {
                        GlobeController.updateRotation();
                    }
                    synchronized (GlobeController.class) {
                        zoomScale = GlobeController.clampZoom(ZoomState.zoom, GlobeController.activeIndex);
                    }
                    pitch = TouchInput.panX;
                    yaw = TouchInput.panY;
                    int index = GlobeController.activeIndex;
                    // Body radius is the active body's smoothed zoom times 20800, divided by the
                    // current zoom, then passed through toFloatScale.
                    bodyRadius = WallpaperPrefs.toFloatScale(
                            (index == 1 ? WallpaperPrefs.zoomFactor : WallpaperPrefs.zoomValue) * 20800.0
                                    / ZoomState.zoom, index);
                    SmoothAngle tiltXMotion = GlobeController.originX;
                    // Each tilt is its origin motion's angle plus its velocity.
                    tiltXValue = tiltXMotion.angle + tiltXMotion.velocity;
                    SmoothAngle tiltYMotion = GlobeController.originY;
                    tiltYValue = tiltYMotion.angle + tiltYMotion.velocity;
                }
                MapOverlay.advance();
                // Idle means body 0 is both requested and shown, with no panning, transition,
                // preview or pause. Shown requires interactive, visible and ready.
                boolean idle = this.requestedBody == 0 && this.currentBody == 0 && !GlobeController.panning
                        && !MapOverlay.isTransitionActive() && !this.previewMode && !this.paused;
                boolean shown = this.interactive && this.visible && this.ready;
                this.scenePainter.update(this.nativeHandle, System.currentTimeMillis(), idle, shown);
                int body = this.currentBody;
                NativeRenderer.drawBody(this.nativeHandle, body, pitch, yaw, bodyRadius, tiltXValue, tiltYValue,
                        0.0F, 0.0F, zoomScale, body == 0 && sceneDetailEnabled, this.parallaxEnabled, this.bodyStyle);
                // The snapshot is parsed with this frame's token, handle and surface epoch. It is
                // published only if the token, handle and context are still current, and null is
                // published otherwise.
                CompositionSnapshot snapshot = CompositionSnapshot.parse(NativeRenderer.mainDragFrame(this.nativeHandle),
                        token, this.nativeHandle, this.surfaceEpoch, SystemClock.uptimeMillis());
                this.lastFrameResult = token != this.renderToken.get() || this.nativeHandle == 0L
                        || EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT)
                        || !EGL14.eglGetCurrentContext().equals(this.renderContext) ? null : snapshot;
                this.scenePainter.drawViewer();
                // Anchors are read only while the token matches, and the callback receives null
                // once the token has moved on during the frame.
                if (this.frameCallback != null) {
                    OrbitalAnchors frame = token == this.renderToken.get()
                            ? this.scenePainter.readAnchors(token, this.surfaceEpoch, this.surfaceWidth, this.surfaceHeight,
                            System.currentTimeMillis(), SystemClock.uptimeMillis())
                            : null;
                    this.frameCallback.accept(token != this.renderToken.get() ? null : frame);
                }
                this.scenePainter.refreshPendingPath(this.nativeHandle);
                // state[6] == 1, or a pending redraw with a non-negative state[3], means the body
                // is still settling. A redraw is then scheduled if none is pending, panning is
                // held, busy is reported once, and the frame ends before missions run.
                float[] state = NativeRenderer.sceneState(this.nativeHandle);
                if (state != null && state.length >= 6) {
                    if (state.length >= 7 && state[6] == 1.0F || this.pendingRedraw && state[3] >= 0.0F) {
                        if (!this.pendingRedraw) {
                            scheduleRedraw(this.committedStamp);
                        }
                        GlobeController.panning = true;
                        if (this.stateCallback != null) {
                            Boolean busy = this.lastBusy;
                            if (busy != null && busy) {
                                return;
                            }
                            this.lastBusy = Boolean.TRUE;
                            this.stateCallback.accept(Boolean.TRUE);
                        }
                        return;
                    }
                    // Busy unless state[4] is 0 and state[3] is non-zero. The callback fires only
                    // when the value changes or has not been reported yet.
                    boolean busy = !(state[4] == 0.0F && state[3] != 0.0F);
                    GlobeController.panning = busy;
                    if (this.stateCallback != null) {
                        Boolean last = this.lastBusy;
                        if (last == null || last.booleanValue() != busy) {
                            this.lastBusy = busy;
                            this.stateCallback.accept(busy);
                        }
                    }
                    // Negative progress is a native failure. The first positive progress marks the
                    // first visible frame and runs onFirstVisible, which happens again only after
                    // initRenderer or scheduleRedraw clears firstFrameShown.
                    float progress = state[3];
                    if (progress < 0.0F) {
                        markFailed();
                        return;
                    }
                    if (!this.firstFrameShown && progress > 0.0F) {
                        this.firstFrameShown = true;
                        ViewTask task = this.onFirstVisible;
                        if (task != null) {
                            task.run();
                        }
                    }
                }
                // A queued action runs once, and only after a finished frame (positive progress,
                // state[4] zero) on the same token, handle and context. It is taken out before it
                // runs so it cannot repeat.
                if (state != null && state.length >= 6 && state[3] > 0.0F && state[4] == 0.0F && this.interactive
                        && token == this.renderToken.get() && this.nativeHandle != 0L
                        && !EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT)
                        && EGL14.eglGetCurrentContext().equals(this.renderContext)) {
                    FrameTask action = this.pendingAction;
                    this.pendingAction = null;
                    if (action != null) {
                        action.run();
                    }
                }
                // Missions advance after the draw; stepMission may fail the renderer, and the
                // check below respects that.
                stepMission(token, state);
                if (!this.failed) {
                    if (this.sitesCallback != null) {
                        // Moon sites are projected only for a visible, ready, interactive,
                        // unpaused, non-preview view with body 1 requested. Otherwise, and for
                        // stale tokens, the callback gets null along with the token.
                        double[] sites = this.interactive && !this.previewMode && !this.paused && this.visible
                                && this.ready && this.requestedBody == 1
                                ? NativeRenderer.projectMoonSites(this.nativeHandle, this.moonSites) : null;
                        this.sitesCallback.accept(token, token != this.renderToken.get() ? null : sites);
                    }
                }
            }
        }
    }

    /**
     * Advances the active mission by at most one native frame. Missions that are stopped, have a
     * stale token or fail are finished, queued in missionQueue and detached through
     * updateMissions. A frame runs only when the queue is empty, the view is idle on the mission's
     * body, the scene has finished loading, the context matches, and the mission's gate allows it.
     */
    public final void stepMission(long token, float[] state) {
        updateMissions();
        MissionExport mission = this.activeMission;
        if (mission == null) {
            return;
        }
        if (mission.stopped) {
            this.activeMission = null;
            enqueueMission(mission);
            updateMissions();
            return;
        }
        // mission.timeout holds the render token the mission was started under; any mismatch ends
        // it.
        if (mission.timeout != token || token != this.renderToken.get()) {
            mission.finish();
            this.activeMission = null;
            enqueueMission(mission);
            updateMissions();
            return;
        }
        // Waits, without ending the mission, while earlier missions still need detaching or the
        // scene is not ready for it.
        if (!this.missionQueue.isEmpty()
                || !interactive || previewMode || paused
                || !visible || !ready
                || requestedBody != mission.bodyMode
                || currentBody != mission.bodyMode || state == null
                || state.length < 6 || state[3] <= 0f
                || !(state[4] == 0f)) {
            return;
        }
        EGLContext current = EGL14.eglGetCurrentContext();
        if (nativeHandle == 0L || current.equals(EGL14.EGL_NO_CONTEXT)
                || !current.equals(renderContext)) {
            return;
        }
        // The native surface is attached on the first eligible frame; if attaching fails, the
        // mission ends.
        if (mission.surfaceHandle == 0L) {
            if (!NativeRenderer.missionSurface(nativeHandle,
                    mission.surface, mission.width, mission.height,
                    mission.missionTag)) {
                mission.finish();
                activeMission = null;
                enqueueMission(mission);
                updateMissions();
                return;
            }
            mission.surfaceHandle = nativeHandle;
        }
        GestureState gate = mission.gate;
        long now = SystemClock.uptimeMillis();
        // Skipped while the gate is touched, moved or before downTime. Otherwise the gate is
        // claimed (touchDown) and the earliest next frame is set 34 ms ahead; a result other than
        // 1 releases the claim below.
        synchronized (gate) {
            if (gate.moved || gate.touchDown || now < gate.downTime) {
                return;
            }
            gate.touchDown = true;
            gate.downTime = now + 34L;
        }

        long startedAt = SystemClock.elapsedRealtimeNanos();
        int frameResult = NativeRenderer.missionFrame(nativeHandle, mission.missionTag, mission.bodyMode);
        long elapsed = SystemClock.elapsedRealtimeNanos() - startedAt;
        // startTime keeps the longest frame seen. Frames over 12 ms count consecutive slow frames,
        // so 15, 13 and 14 ms in a row reach 3 and end the mission, while any faster frame resets
        // the count to 0.
        mission.startTime = Math.max(mission.startTime, elapsed);
        mission.frameIndex = elapsed > 12_000_000L ? mission.frameIndex + 1 : 0;
        if (frameResult != 1) {
            GestureState frameGate = mission.gate;
            synchronized (frameGate) {
                frameGate.touchDown = false;
            }
        }
        // Ends the mission on a negative result, a single frame over 50 ms, or three slow frames
        // in a row. A result of -2 also switches to fallback mode and fails the renderer.
        if (frameResult < 0 || elapsed > 50_000_000L
                || mission.frameIndex >= 3) {
            mission.finish();
            this.activeMission = null;
            enqueueMission(mission);
            updateMissions();
            if (frameResult == -2) {
                fallbackMode = true;
                notifyChanged();
                markFailed();
            }
        }
    }

    /**
     * Marks the surface not ready and starts a new surface epoch and render token, so anything
     * tagged with the old values is dropped. The cloud loader stops until updateCloud starts it
     * again.
     */
    public final void invalidate() {
        this.ready = false;
        this.surfaceEpoch += 1L;
        this.cloudLoader.setRunning(false);
        notifyChanged();
    }

    /**
     * Drops the last snapshot, bumps renderToken and runs onChange, if set, on the calling thread.
     */
    public final void notifyChanged() {
        this.lastFrameResult = null;
        this.renderToken.incrementAndGet();
        RenderTask task = this.onChange;
        if (task != null) {
            task.run();
        }
    }

    /**
     * Reads display settings. Wallpaper mode takes them from WallpaperSettings for this body and
     * from any saved composition, re-seeding the view angles when needed. The interactive view
     * reads them from OrbitCalculator and the zoom setting, and publishes tilt and detail to the
     * statics. Both paths set baseSize from a zoom or quality value and rescale bodySize.
     */
    public final void loadSettings(boolean wallpaper) {
        this.needsSettings = false;
        this.loadedSettingsVersion = settingsVersion;
        if (wallpaper) {
            Context context = this.appContext;
            int body = this.bodyId;
            // The moon wallpaper's own preference file (its zoom) lies over the shared settings file.
            WallpaperSettings settings = new WallpaperSettings(WallpaperSettings.valuesFor(context, body), body);
            this.tiltX = settings.latitude;
            this.tiltY = settings.longitude;
            this.bodyVisible = settings.locationValid;
            this.rotationRateY = settings.speedH;
            this.rotationRateX = settings.speedV;
            this.parallaxEnabled = settings.atmosphere;
            this.bodyStyle = settings.qualityLevel;
            this.autoRotate = settings.animated;
            pa_2 saved = WallpaperPrefs.loadComposition(this.appContext, this.bodyId);
            boolean restored = saved != null;
            long restoredId = restored ? saved.d : 0L;
            // Angles are re-seeded only when there is no draft, and then only on the first load or
            // when the saved composition appeared, disappeared or changed id; otherwise the
            // current rotated angles are kept.
            if (this.draft == null
                    && (!this.needsReload || this.hasComposition != restored
                    || this.compositionId != restoredId)) {
                WallpaperComposition composition = restored
                        ? WallpaperPrefs.loadPhase(this.appContext, this.bodyId, saved) : settings.composition;
                this.viewLatitude = composition.latitude;
                this.viewLongitude = composition.longitude;
                long now = SystemClock.uptimeMillis();
                this.viewTransition.settle(now);
                this.viewTransition.paused = false;
                this.viewTransition.started = false;
                this.viewTransition.lastTime = now - 2000L;
                this.viewTransition.ready = false;
                this.needsReload = true;
            }
            this.hasComposition = restored;
            this.compositionId = restoredId;
            WallpaperComposition draft = this.draft;
            // Quality comes from the draft first, then from the saved composition, then from the
            // settings zoom level.
            float quality = draft != null ? draft.quality : restored
                    ? ((WallpaperComposition) saved.e).quality
                    : settings.zoomLevel;
            this.baseSize = (int) (3_200_000f / quality);
            this.bodySize = Math.round(this.baseSize * this.zoomSmoother.getCurrent());
            return;
        }
        this.tiltX = OrbitCalculator.readTiltX(this.appContext);
        this.tiltY = OrbitCalculator.readTiltY(this.appContext);
        this.bodyVisible = this.bodyId == 0
                && OrbitCalculator.isLocationEnabled(this.appContext)
                && OrbitCalculator.isDetailEnabled(this.appContext);
        this.rotationRateY = OrbitCalculator.getHorizontalSpeed(this.appContext, true);
        this.rotationRateX = OrbitCalculator.getVerticalSpeed(this.appContext, true);
        Context context = this.appContext;
        // Zoom defaults to 100. A missing value (-1) is written back as 100, and a read that
        // throws also leaves 100.
        int zoom = 100;
        try {
            int saved = CommonHelpers.readSettingInt(context, "key_zoom");
            if (saved == -1) {
                CommonHelpers.setIntSetting(context, "key_zoom", 100);
            } else {
                zoom = saved;
            }
        } catch (Exception ignored) {
        }
        // Clamped to at least 1, so a stored 0 gives 3200000 instead of a division by zero.
        this.baseSize = (int) (3_200_000f / Math.max(1, zoom));
        this.bodySize = Math.round(this.baseSize
                * this.zoomSmoother.getCurrent());
        this.parallaxEnabled = OrbitCalculator.isAtmosphereEnabled(this.appContext);
        this.bodyStyle = OrbitCalculator.getQualityLevel(this.appContext);
        this.autoRotate = OrbitCalculator.isAnimationEnabled(this.appContext);
        savedTiltA = this.tiltX;
        savedTiltB = this.tiltY;
        sceneDetailEnabled = this.bodyVisible;
    }

    /**
     * Returns true when the native scene is bound for the current context with the current
     * interactive flag. The result is cached per handle, context and flag, so the native call
     * repeats only when one of them changes. It returns false when there is no handle, no current
     * context, a different context, or the native call refuses.
     */
    public final boolean ensureSceneActive() {
        EGLContext current = EGL14.eglGetCurrentContext();
        if (nativeHandle != 0L && !current.equals(EGL14.EGL_NO_CONTEXT)
                && current.equals(renderContext)) {
            boolean interactive = this.interactive;
            if (contextCached && cachedRenderer == nativeHandle
                    && cachedContext.equals(current)
                    && cachedInteractive == interactive) {
                return true;
            }
            if (NativeRenderer.sceneActive(nativeHandle, interactive)) {
                cachedInteractive = interactive;
                cachedRenderer = nativeHandle;
                cachedContext = current;
                contextCached = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Final teardown: stops the cloud loader for good, releases cloud playback, settles the view,
     * drops every callback, unregisters the preference listeners, clears the composition revision
     * and frees the native renderer.
     */
    public final void destroy() {
        CatalogLoader loader = this.cloudLoader;
        // Done under the loader's lock and only once. It bumps the loader's generation and start
        // epoch so pending results no longer match, shuts down the engine, and posts a DelayedTask
        // tagged with the new epoch.
        synchronized (loader) {
            if (!loader.stopped) {
                loader.stopped = true;
                loader.running = false;
                loader.currentRequest = null;
                loader.timeout += 1L;
                long epoch = loader.startedAt += 1L;
                loader.engine.shutdown();
                loader.handler.post(new DelayedTask(loader, epoch, 1));
            }
        }
        this.cloudScheduler.releaseContext(0L, null, false);
        long now = SystemClock.uptimeMillis();
        this.viewTransition.settle(now);
        this.viewTransition.paused = false;
        this.viewTransition.started = false;
        this.viewTransition.lastTime = now - 2000L;
        this.viewTransition.ready = false;
        this.onStopped = null;
        this.onFirstVisible = null;
        this.stateCallback = null;
        this.viewTarget = null;
        this.moonSites = null;
        this.sitesCallback = null;
        this.onChange = null;
        this.onStopCallback = null;
        this.settingsPrefs.unregisterOnSharedPreferenceChangeListener(this.settingsListener);
        this.compositionPrefs.unregisterOnSharedPreferenceChangeListener(this.compositionListener);
        WallpaperPrefs.clearRevision(this.bodyId, this.compositionHandle);
        this.compositionHandle = 0L;
        // releaseResources runs before invalidate, so the handle is already 0 when invalidate
        // notifies. onChange is already null, so no callback runs.
        releaseResources(false);
        invalidate();
        this.surfaceValid = false;
        this.rendering = false;
        this.reloadPending = false;
    }

    /**
     * Frees everything tied to the native handle. It resets the painter's cached ids, applies and
     * then resets cloud playback, clears the scene and cloud caches, ends the active mission,
     * destroys the handle and clears renderContext. cleanupNative is passed through to
     * NativeRenderer.destroy.
     */
    public final void releaseResources(boolean cleanupNative) {
        this.lastFrameResult = null;
        OrbitalViewer painter = this.scenePainter;
        // Painter state is cleared and viewerRevision is bumped, so the next handle configures the
        // painter from scratch.
        painter.poseSmoother.setZoom(Float.NaN);
        painter.orbitalHandle = 0L;
        painter.pendingPath = null;
        painter.catalogId = 0L;
        painter.configuredState = 0L;
        painter.configuredHandle = 0L;
        painter.selectedId = -1;
        painter.catalogInstalled = false;
        painter.modelsTime = 0L;
        painter.appliedCameraRevision = -1L;
        painter.appliedViewerRevision = -1L;
        painter.viewerState = 0;
        painter.viewerRevision += 1L;
        SequencePlaybackTracker scheduler = this.cloudScheduler;
        long handle = this.nativeHandle;
        // Playback is applied to the handle once more before the reset, and only if it was
        // exported for this same non-zero handle.
        if (scheduler.exportReady) {
            long schedulerHandle = scheduler.missionHandle;
            if (schedulerHandle == handle && schedulerHandle != 0L) {
                scheduler.applyPlayback(schedulerHandle);
            }
        }
        this.cloudScheduler.reset();
        CachedLong motion = this.cloudMotion;
        motion.value = 0L;
        motion.prefs = null;
        motion.cached = -1L;
        this.contextCached = false;
        this.cachedRenderer = 0L;
        this.cachedContext = EGL14.EGL_NO_CONTEXT;
        this.cloudLoader.setRunning(false);
        this.cloudActive = false;
        this.cloudTask = null;
        this.activeCloudId = -1L;
        this.lastLoaderStart = -1L;
        this.cloudSession = null;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.cloudHandle = 0L;
        MissionExport mission = this.activeMission;
        if (mission != null) {
            mission.finish();
            enqueueMission(this.activeMission);
            this.activeMission = null;
        }
        // updateMissions runs both before and after the native destroy; queued items that are
        // still attached are retried each time.
        updateMissions();
        if (this.nativeHandle != 0L) {
            NativeRenderer.destroy(this.nativeHandle, cleanupNative);
        }
        updateMissions();
        this.nativeHandle = 0L;
        this.renderContext = EGL14.EGL_NO_CONTEXT;
    }

    /**
     * Posts a GuardedDispatch with the stamp, the shown body and the pending-redraw flag to the
     * view's thread. It does nothing before the first body is shown or when there is no view
     * target.
     */
    public final void postToView(long stamp) {
        int body = this.currentBody;
        if (body >= 0) {
            OrbitalSession target = this.viewTarget;
            if (target != null) {
                boolean transition = this.pendingRedraw;
                MyOGLView view = (MyOGLView) target.view;
                ActivityStateConsumer activity = (ActivityStateConsumer) target.activity;
                int viewCount = MyOGLView.viewCount;
                view.post(new GuardedDispatch(view, stamp, activity, body, transition));
            }
        }
    }

    /**
     * Starts a redraw cycle once: raises pendingRedraw and panning, clears firstFrameShown and
     * notifies. If the stamp is still the latest request, the requested body is set back to the
     * shown body.
     */
    public final void scheduleRedraw(long stamp) {
        if (!this.pendingRedraw) {
            this.pendingRedraw = true;
            this.firstFrameShown = false;
            GlobeController.panning = true;
            notifyChanged();
        }
        synchronized (this) {
            if (this.requestedStamp == stamp) {
                this.requestedBody = this.currentBody;
            }
        }
        postToView(stamp);
    }

    /**
     * Queues a mission for detaching unless it is released or already queued.
     */
    public final void enqueueMission(MissionExport mission) {
        if (!mission.released && !this.missionQueue.contains(mission)) {
            this.missionQueue.add(mission);
        }
    }

    /** Forgets the active and queued missions; callers queue the ones to keep again. */
    public final void resetMissions() {
        this.activeMission = null;
        this.missionQueue.clear();
    }

    /**
     * Persists the current wallpaper view angles when they were seeded by loadSettings and no
     * draft is shown. They go into the saved composition's phase entry if one exists, and into
     * per-body settings keys otherwise.
     */
    public final void saveViewPosition() {
        if (!this.needsReload || this.draft != null) {
            return;
        }
        if (this.hasComposition) {
            Context context = this.appContext;
            int bodyType = this.bodyId;
            long handle = this.compositionHandle;
            long id = this.compositionId;
            float latitude = this.viewLatitude;
            float longitude = this.viewLongitude;
            synchronized (WallpaperPrefs.class) {
                // Writes only if this renderer's handle is still the one recorded in lastDirtyNs,
                // the angles are finite, and the stored composition still has the same id.
                if (handle == 0L
                        || WallpaperPrefs.lastDirtyNs[bodyType == 1 ? 1 : 0] != handle
                        || !Float.isFinite(latitude) || !Float.isFinite(longitude)) {
                    return;
                }
                pa_2 saved = WallpaperPrefs.loadComposition(context, bodyType);
                if (saved == null || saved.d != id) {
                    return;
                }
                // Stored as "1|" + id + "|" + latitude + "|" + longitude, both angles passed
                // through normalizeAngle. The class lock keeps the check and the write together.
                context.getSharedPreferences(
                                "earthmoon.wallpaper_composition.v150",
                                Context.MODE_PRIVATE).edit()
                        .putString(
                                WallpaperPrefs.phaseKey(bodyType),
                                "1|" + id + "|"
                                        + WallpaperPrefs.normalizeAngle(latitude)
                                        + "|" + WallpaperPrefs.normalizeAngle(longitude))
                        .apply();
            }
            return;
        }
        // A composition saved after loading takes precedence, so the plain settings keys are not
        // written.
        if (WallpaperPrefs.loadComposition(this.appContext, this.bodyId) != null) {
            return;
        }
        String latitudeKey = this.bodyId == 1
                ? "moon_wallpaper_latitude" : "latitudeEarth";
        String longitudeKey = this.bodyId == 1
                ? "moon_wallpaper_longitude" : "longitudeEarth";
        CommonHelpers.setFloatSetting(this.appContext, latitudeKey, this.viewLatitude);
        CommonHelpers.setFloatSetting(this.appContext, longitudeKey, this.viewLongitude);
    }

    /**
     * A change bumps settingsEpoch so updateCloud resends the cloud motion pause state. Hiding
     * stops the cloud loader at once.
     */
    public final void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.settingsEpoch.incrementAndGet();
        }
        this.visible = visible;
        if (!visible) {
            this.cloudLoader.setRunning(false);
        }
    }

    /**
     * Works like setVisible for the interactive flag, then rebinds the scene so the native side
     * gets the new flag when the context is current.
     */
    public final void setInteractive(boolean interactive) {
        if (this.interactive != interactive) {
            this.settingsEpoch.incrementAndGet();
        }
        this.interactive = interactive;
        if (!interactive) {
            this.cloudLoader.setRunning(false);
        }
        ensureSceneActive();
    }

    /**
     * Requests a stop, takes the mission out of the active slot if it was there, and queues it so
     * updateMissions can free its surface.
     */
    public final void cancelMission(MissionExport mission) {
        mission.requestStop();
        if (this.activeMission == mission) {
            this.activeMission = null;
        }
        enqueueMission(mission);
        updateMissions();
    }

    /**
     * Keeps cloud imagery in step with the scene. It starts or stops the loader and sends the
     * cloud motion pause state when that changes. It drives motion playback in cloudScheduler from
     * the loader's current and next catalog entries and drops a submitted frame that has gone
     * stale. Finally it submits the loader's newest frame if everything still matches after its
     * bytes are copied.
     */
    public final void updateCloud(boolean allowed) {
        // The loader runs only when allowed and the view is visible, ready, interactive and not a
        // preview.
        boolean loaderRunning = allowed
                && this.visible && this.ready
                && this.interactive && !previewMode;
        this.cloudLoader.setRunning(loaderRunning);
        long loaderEpoch = this.cloudLoader.startedAt;
        long wallTime = System.currentTimeMillis();
        long elapsedTime = SystemClock.elapsedRealtime();
        EGLContext currentContext = EGL14.eglGetCurrentContext();
        if (this.nativeHandle != 0L
                && !currentContext.equals(EGL14.EGL_NO_CONTEXT)
                && currentContext.equals(this.renderContext)) {
            CachedLong motion = this.cloudMotion;
            long nativeHandleValue = this.nativeHandle;
            long motionEpoch = this.settingsEpoch.get();
            // Motion is paused unless the view is interactive, visible, not a preview and not
            // paused.
            boolean motionPaused = !(this.interactive && this.visible && !previewMode && !paused);
            Object lock = motion.key;
            if (nativeHandleValue != 0L) {
                boolean sameTarget = motion.value == nativeHandleValue
                        && currentContext.equals((EGLContext) motion.prefs);
                // The state is resent only when the handle or context, the settings epoch or the
                // paused flag has changed. When only the epoch changed for a running target, a
                // pause is sent first and then the actual state, so the native side receives a
                // pause followed by a resume.
                if (!sameTarget || motion.cached != motionEpoch
                        || motion.loaded != motionPaused) {
                    if (sameTarget && motion.cached != motionEpoch
                            && !motion.loaded && !motionPaused) {
                        NativeRenderer.cloudMotionPause(nativeHandleValue, true);
                    }
                    if (!sameTarget || motion.loaded != motionPaused
                            || motion.cached != motionEpoch) {
                        NativeRenderer.cloudMotionPause(nativeHandleValue, motionPaused);
                    }
                    motion.value = nativeHandleValue;
                    motion.prefs = currentContext;
                    motion.cached = motionEpoch;
                    motion.loaded = motionPaused;
                }
            }
        }
        // Handle, surface epoch, loader generation, context and plans are captured once here and
        // handed to the gate objects built below.
        long handle = this.nativeHandle;
        long sceneEpoch = this.surfaceEpoch;
        long generation = this.cloudLoader.timeout;
        EGLContext context = EGL14.eglGetCurrentContext();
        pa_2 catalog = this.cloudLoader.engine.currentPlanIfValid();
        FrameSequencer catalogFilter = this.cloudLoader.engine;
        pa_2 nextCatalog = catalogFilter.currentPlanIfValid() != null ? catalogFilter.secondaryPlan : null;
        boolean shouldRender = this.cloudsEnabled
                && this.visible && this.ready
                && this.interactive;
        SequencePlaybackTracker scheduler = this.cloudScheduler;
        // null stands for no current context.
        EGLContext runtimeContext = context.equals(EGL14.EGL_NO_CONTEXT) ? null : context;
        CatalogEntry primaryEntry = catalog == null ? null : (CatalogEntry) catalog.e;
        CatalogEntry nextEntry = nextCatalog == null ? null : (CatalogEntry) nextCatalog.e;
        CloudGate gate = new CloudGate(this, handle, context);
        RenderStateCheck frameGate = new RenderStateCheck(this, handle, sceneEpoch, generation, context, catalog, nextCatalog);
        com.revenuecat.purchases.ui.revenuecatui.activity.a_2 indexCallback =
                new com.revenuecat.purchases.ui.revenuecatui.activity.a_2(this.cloudLoader, 17);
        MotionEdgeEstimator edgeEstimator = scheduler.edgeCalculator;

        // Playback is managed only with a handle, a current context and an open gate.
        if (handle != 0L && runtimeContext != null && gate.getAsBoolean()) {
            CatalogEntry shown = scheduler.playbackPlan;
            if (shown != null) {
                // A shown plan is kept only while it covers the current wall-clock second, the
                // loader generation matches, and the wall and elapsed clocks have not drifted more
                // than 2 s apart since playback started. For example, 10,000 ms of wall time
                // against 7,500 ms elapsed is a 2,500 ms drift and releases the plan.
                if (shown.contains(wallTime / 1000L) && scheduler.sampleCount == generation) {
                    long startElapsed = scheduler.frameIndex;
                    if (elapsedTime < startElapsed
                            || Math.abs(wallTime - scheduler.playbackStart - (elapsedTime - startElapsed)) > 2000L) {
                        scheduler.releaseContext(handle, runtimeContext, false);
                    }
                } else {
                    scheduler.releaseContext(handle, runtimeContext, false);
                }
            }
            // Playback made for another handle, context or surface epoch is released.
            if ((scheduler.exportReady || scheduler.sequenceReady)
                    && (scheduler.missionHandle != handle
                    || !runtimeContext.equals(scheduler.ownerContext)
                    || scheduler.frameCount != sceneEpoch)) {
                scheduler.releaseContext(handle, runtimeContext, true);
            }
            // When clouds should not render, playback is released. Otherwise the current entry's
            // index is reported, and an exported playback is reapplied at most every 500 ms.
            if (!shouldRender) {
                scheduler.releaseContext(handle, runtimeContext, true);
            } else {
                CatalogEntry currentEntry = scheduler.playbackPlan;
                if (currentEntry != null && currentEntry.contains(wallTime / 1000L)) {
                    CatalogEntry entry = scheduler.playbackPlan;
                    long packed = entry.fingerprint;
                    indexCallback.f(entry.index, packed, entry.generation);
                }
                if (scheduler.exportReady) {
                    long updatedAt = scheduler.trackedHandle;
                    if (updatedAt < 0L || elapsedTime - updatedAt >= 500L) {
                        scheduler.trackedHandle = elapsedTime;
                        scheduler.applyPlayback(handle);
                        CatalogEntry entry = scheduler.playbackPlan;
                        if (entry != null) {
                            long packed = entry.fingerprint;
                            indexCallback.f(entry.index, packed, entry.generation);
                        }
                    }
                }
                // New playback starts only when allowed and the frame gate is open. It uses the
                // shown plan, or the loader's primary entry if no plan is shown, and only if that
                // entry covers the current second.
                if (allowed && frameGate.getAsBoolean()) {
                    CatalogEntry active = scheduler.playbackPlan;
                    if (active == null) {
                        active = primaryEntry;
                    }
                    if (active != null) {
                        long nowSeconds = wallTime / 1000L;
                        if (active.contains(nowSeconds)) {
                            // Without an export, a sequence can start when the following entry has
                            // the same fingerprint and the next index modulo keyCount, for example
                            // index 4 of 5 followed by index 0.
                            if (!scheduler.exportReady) {
                                if (primaryEntry != null && (primaryEntry.fingerprint == active.fingerprint
                                        && primaryEntry.index == active.index)) {
                                    active = primaryEntry;
                                }
                                CatalogEntry following = scheduler.alternatePlan;
                                if (following == null) {
                                    following = nextEntry;
                                }
                                if (following != null) {
                                    long followingPacked = following.fingerprint;
                                    long activePacked = active.fingerprint;
                                    if (followingPacked == activePacked) {
                                        int followingIndex = following.index;
                                        int activeIndex = active.index;
                                        int totalImages = active.keyCount;
                                        // The same pending plan is tried again at most every 5
                                        // seconds.
                                        if (followingIndex == (activeIndex + 1) % totalImages
                                                && (scheduler.pendingPlan != active
                                                || elapsedTime - scheduler.frameOffset >= 5000L)) {
                                            scheduler.pendingPlan = active;
                                            scheduler.frameOffset = elapsedTime;
                                            long motionStart = scheduler.positionMs;
                                            long motionEnd = scheduler.lengthMs;
                                            // A result of 2 sets sequenceReady and makes the entry
                                            // the playing plan. A result of 1 also marks it
                                            // exported. Either non-zero result records the owner
                                            // handle, context and epochs first, and if the gates
                                            // or the time window have closed meanwhile, motion is
                                            // cleared and the scheduler reset.
                                            int edge = edgeEstimator.computeEdge(handle, active,
                                                    new long[]{activePacked, activeIndex, totalImages,
                                                            active.start, active.end, active.stamp,
                                                            active.secondStamp, active.generation, activeIndex,
                                                            motionStart, motionEnd});
                                            scheduler.sequenceReady = edge == 2;
                                            if (edge != 0) {
                                                scheduler.missionHandle = handle;
                                                scheduler.ownerContext = runtimeContext;
                                                long version = scheduler.frameCount = sceneEpoch;
                                                scheduler.sampleCount = generation;
                                                if (gate.getAsBoolean() && frameGate.getAsBoolean()
                                                        && active.contains(System.currentTimeMillis() / 1000L)) {
                                                    if (edge == 2) {
                                                        scheduler.playbackPlan = active;
                                                        scheduler.playbackStart = wallTime;
                                                        scheduler.frameIndex = elapsedTime;
                                                        scheduler.pendingPlan = null;
                                                    } else {
                                                        scheduler.playbackPlan = active;
                                                        scheduler.exportReady = true;
                                                        scheduler.missionHandle = handle;
                                                        scheduler.ownerContext = runtimeContext;
                                                        scheduler.frameCount = version;
                                                        scheduler.sampleCount = generation;
                                                        scheduler.playbackStart = wallTime;
                                                        scheduler.frameIndex = elapsedTime;
                                                        scheduler.trackedHandle = -1L;
                                                        scheduler.pendingPlan = null;
                                                    }
                                                } else {
                                                    if (gate.getAsBoolean()) {
                                                        NativeRenderer.cloudMotionClear(handle);
                                                    }
                                                    scheduler.reset();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (scheduler.alternatePlan == null && nextEntry != null) {
                                long nextPacked = nextEntry.fingerprint;
                                CatalogEntry playing = scheduler.playbackPlan;
                                if (nextPacked == playing.fingerprint
                                        && nextEntry.index == (playing.index + 1) % playing.keyCount
                                        && nextEntry.contains(nowSeconds)
                                        && gate.getAsBoolean()
                                        && frameGate.getAsBoolean()
                                        && (scheduler.pendingPlan != nextEntry
                                        || elapsedTime - scheduler.frameOffset >= 5000L)) {
                                    scheduler.pendingPlan = nextEntry;
                                    scheduler.frameOffset = elapsedTime;
                                    int edge = edgeEstimator.computeEdge(handle, nextEntry,
                                            new long[]{nextEntry.fingerprint, nextEntry.index, nextEntry.keyCount,
                                                    nextEntry.start, nextEntry.end, nextEntry.stamp,
                                                    nextEntry.secondStamp, nextEntry.generation, -1, 0L, 0L});
                                    scheduler.sequenceReady = edge == 2;
                                    if (edge != 0) {
                                        if (gate.getAsBoolean() && frameGate.getAsBoolean()
                                                && nextEntry.contains(System.currentTimeMillis() / 1000L)) {
                                            if (edge == 1) {
                                                scheduler.alternatePlan = nextEntry;
                                            }
                                            scheduler.pendingPlan = null;
                                        } else {
                                            if (gate.getAsBoolean()) {
                                                NativeRenderer.cloudMotionClear(handle);
                                            }
                                            scheduler.reset();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A submitted cloud frame stays only while every field it was submitted under still
        // matches and the frame covers the current second. A clock drift of more than 2 s releases
        // it as well.
        if (cloudActive) {
            EGLContext activeContext = EGL14.eglGetCurrentContext();
            if (cloudActive
                    && cloudSession != null
                    && cloudsEnabled
                    && ready
                    && nativeHandle != 0L
                    && nativeHandle == cloudHandle
                    && cloudVersion == surfaceEpoch
                    && !activeContext.equals(EGL14.EGL_NO_CONTEXT)
                    && activeContext.equals(renderContext)
                    && activeContext.equals(eglContext)
                    && cloudSeq == cloudLoader.timeout
                    && cloudSession.isActiveAt(wallTime / 1000L)) {
                long startElapsed = cloudStartElapsed;
                if (elapsedTime < startElapsed
                        || Math.abs(wallTime - cloudStartWall - (elapsedTime - startElapsed)) > 2000L) {
                    releaseCloud();
                }
            } else {
                releaseCloud();
            }
        }

        // A stopped loader or a new loader epoch forgets the request that was already handled.
        if (!loaderRunning || loaderEpoch != lastLoaderStart) {
            cloudTask = null;
            lastLoaderStart = loaderEpoch;
        }
        if (!loaderRunning) {
            return;
        }
        CatalogLoader loader = this.cloudLoader;
        androidx.recyclerview.widget.k_2 request = loader.currentRequest;
        // Only the loader's current request from the same start epoch is considered.
        if (!loader.running || loader.stopped || request == null || request.d != loader.startedAt) {
            request = null;
        }
        if (request == null) {
            return;
        }
        CloudFrame resource = (CloudFrame) request.e;
        // An expired frame also clears the frame on the native side.
        if (!resource.isActiveAt(wallTime / 1000L)) {
            releaseCloud();
            return;
        }
        // Skips a frame already submitted (same expiry id) or a request already handled in this
        // loader epoch.
        if (cloudActive && activeCloudId == resource.expiryTime
                || cloudTask == request) {
            return;
        }
        // Recorded before submitting, so a request that is abandoned below is not tried again
        // until the loader epoch changes or the loader stops.
        cloudTask = request;
        long requestGeneration = cloudLoader.timeout;
        long version = surfaceEpoch;
        long requestedSurface = nativeHandle;
        EGLContext requestedContext = EGL14.eglGetCurrentContext();
        long requestWallTime = System.currentTimeMillis();
        long requestElapsedTime = SystemClock.elapsedRealtime();
        byte[] imageData;
        // The bytes are copied only for states 1 and 2; other states submit nothing. Running out
        // of memory while copying just skips this frame.
        try {
            byte[] data = resource.data;
            if (data != null) {
                int state = resource.state;
                if (state == 1 || state == 2) {
                    imageData = data.clone();
                } else {
                    imageData = null;
                }
            } else {
                imageData = null;
            }
        } catch (OutOfMemoryError ignored) {
            return;
        }
        // Every condition is checked again after the copy; if the loader, surface, context or
        // visibility has changed, the submission is abandoned.
        if (!(cloudLoader.isCurrent(request)
                && cloudLoader.startedAt == loaderEpoch
                && cloudLoader.timeout == requestGeneration
                && surfaceEpoch == version
                && nativeHandle == requestedSurface
                && requestedSurface != 0L
                && !requestedContext.equals(EGL14.EGL_NO_CONTEXT)
                && requestedContext.equals(renderContext)
                && requestedContext.equals(EGL14.eglGetCurrentContext())
                && cloudsEnabled
                && visible
                && ready
                && interactive
                && !previewMode
                && resource.isActiveAt(System.currentTimeMillis() / 1000L))) {
            return;
        }
        boolean submitted = imageData != null
                && NativeRenderer.cloudFrame(
                requestedSurface, imageData, resource.startX,
                resource.endX, resource.startTime,
                resource.endTime, resource.expiryTime);
        // If anything changed during the native call, the frame just submitted is withdrawn (when
        // the context still allows it) and the cloud fields are cleared.
        if (submitted && (!cloudLoader.isCurrent(request)
                || cloudLoader.startedAt != loaderEpoch
                || cloudLoader.timeout != requestGeneration
                || surfaceEpoch != version
                || nativeHandle != requestedSurface
                || !requestedContext.equals(renderContext)
                || !requestedContext.equals(EGL14.eglGetCurrentContext())
                || !cloudsEnabled || !visible || !ready || !interactive || previewMode
                || !resource.isActiveAt(System.currentTimeMillis() / 1000L))) {
            EGLContext disposeContext = EGL14.eglGetCurrentContext();
            if (nativeHandle == requestedSurface
                    && !disposeContext.equals(EGL14.EGL_NO_CONTEXT)
                    && disposeContext.equals(requestedContext)
                    && disposeContext.equals(renderContext)) {
                NativeRenderer.cloudFrame(requestedSurface, null,
                        0, 0, 0L, 0L, 0L);
            }
            cloudActive = false;
            activeCloudId = -1L;
            cloudSession = null;
            eglContext = EGL14.EGL_NO_CONTEXT;
            cloudHandle = 0L;
            return;
        }
        // On success the frame is recorded with the handle, context, epoch, generation and both
        // clock readings that the staleness check above compares.
        if (submitted) {
            cloudActive = true;
            activeCloudId = resource.expiryTime;
            cloudSession = resource;
            eglContext = requestedContext;
            cloudHandle = requestedSurface;
            cloudVersion = version;
            cloudSeq = requestGeneration;
            cloudStartWall = requestWallTime;
            cloudStartElapsed = requestElapsedTime;
        }
    }
}
