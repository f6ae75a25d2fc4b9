package opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import app.RootActivity;
import app.ads.NamedThreadFactory;
import app.ads.RootActivityTask;
import app.bootstrap.BootstrapRepository;
import app.bootstrap.Catalog;
import app.callbacks.ActionConsumer;
import app.dispatch.DeferredTask2;
import app.earthmoon.GLRenderer;
import app.earthmoon.GlobeController;
import app.earthmoon.OrbitalFeed;
import app.earthmoon.PostTask;
import app.earthmoon.ProbeConsumer;
import app.earthmoon.TouchInput;
import app.earthmoon.ViewActionTask;
import app.earthmoon.ViewEventTask;
import app.earthmoon.ViewTask;
import app.earthmoon.ViewUpdateTask;
import app.earthmoon.WallpaperPrefs;
import app.earthmoon.ZoomState;
import app.ui.ActivityStateConsumer;
import app.ui.RenderTask;
import app.ui.ResultConsumer2;

import catalog.OrbitalAnchors;

import dispatch.OrbitalSession;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The in-app globe: a GLSurfaceView (inflated as gl_view) that owns a GLRenderer and the orbital
 * feed. Renderer results come back through the tasks in app.earthmoon; every field they read is
 * here. Work for the GL thread goes through queueEvent, results for the UI through post.
 */
public final class MyOGLView extends GLSurfaceView {
    public static int defaultMode;
    public static int viewCount;
    public static int instanceCount;

    public final GLRenderer renderer;
    public final OrbitalFeed feed;
    public final ExecutorService executor;
    /** Bumped by every new request; tasks carry the value they were made under. */
    public final AtomicLong requestToken = new AtomicLong();
    public final AtomicBoolean taskPending = new AtomicBoolean();
    public final AtomicBoolean flushScheduled = new AtomicBoolean();
    public final AtomicBoolean flushPending = new AtomicBoolean();

    // Touch state written by TouchDispatcher; every DOWN starts a new session.
    public long touchSession;
    public boolean touchEnabled = true;
    public volatile boolean surfaceReady;
    public float downX;
    public float downY;
    public boolean movedBeyondSlop;
    public boolean touchReleased;
    public int dragState;

    public volatile boolean attached;
    public volatile boolean visible;
    public volatile boolean shown = true;
    public volatile boolean destroyed;
    public volatile boolean paused;
    public volatile boolean awaitingCallback;
    public volatile boolean detached;

    // Tap-pick result (ViewStateTask).
    public boolean resultDelivered;
    public int resultCode;
    public int[] resultData;
    public BiConsumer<Integer, int[]> onSatellitePicked;

    // Frame results (ResultConsumer, RenderTask 7).
    public final Object frameLock = new Object();
    public long frameRequestId;
    public Consumer frameCallback;
    public OrbitalAnchors pendingFrame;
    public boolean framePosted;

    // Value requests (RenderTask 4, 9, 10).
    public final Object requestLock = new Object();
    public boolean valueTaskQueued;
    public boolean valueRequested;
    public Consumer valueCallback;
    public long valueGeneration;
    public double[] pendingValues;
    public long requestedTime;
    public long updateSequence;

    public final Set<MissionExport> missions = new HashSet<>();
    public final Set<MissionExport> exportTargets = new HashSet<>();

    public int layoutGeneration;
    public int surfaceWidth;
    public int surfaceHeight;
    public long orbitalGeneration;
    public boolean orbitalDirty;

    public RootActivityTask onReady;
    public RootActivityTask onSceneChanged;
    public RootActivityTask onFirstFrame;

    public BootstrapRepository repository;
    public Catalog catalog;
    public boolean catalogReady;

    // Requests the UI made that the orbital layer reads.
    public volatile boolean tracking;
    public volatile boolean following;
    public volatile boolean animationPaused;
    public volatile int focusedId;
    public volatile int drawState;
    public volatile int drawFlags;
    public long sitesRequestId;
    public Consumer sitesListener;

    public MyOGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        instanceCount++;
        viewCount++;
        // true: the in-app renderer, not a wallpaper.
        renderer = new GLRenderer(context, GlobeController.getActiveIndex(), true);
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(14));
        feed = new OrbitalFeed(context, renderer.scenePainter, new RenderTask(this, 0));
        // The repository the feed loads from; RunnableDispatcher kind 15 applies only its catalogs.
        repository = feed.storage;
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        setRenderer(renderer);
        // Any renderer change (notifyChanged) asks for a new frame.
        renderer.onChange = new RenderTask(this, 0);
        // A new GL context: export missions are bound again to the new surface.
        renderer.onReadyCallback = new RenderTask(this, 11);
    }

    /** Installs the hooks the UI set after inflation; runs on the GL thread. */
    private void installHooks() {
        long token = requestToken.get();
        Context context = getContext();
        if (context instanceof RootActivity) {
            // The renderer's busy state (loading, body switch) blocks the activity's interaction;
            // ActionConsumer's default kind applies it.
            renderer.stateCallback = new ProbeConsumer(this, new ActionConsumer(context, 5));
            renderer.lastBusy = null;
        }
        if (onSceneChanged != null) {
            new PostTask(this, onSceneChanged, 0).run();
        }
        if (onFirstFrame != null) {
            new ViewTask(this, token, onFirstFrame, 0).run();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        detached = false;
        visible = getWindowVisibility() == VISIBLE;
        queueEvent(this::installHooks);
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean nowVisible = visibility == VISIBLE;
        visible = nowVisible;
        queueEvent(() -> renderer.setVisible(nowVisible));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutGeneration++;
        surfaceWidth = w;
        surfaceHeight = h;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onPause() {
        paused = true;
        queueEvent(new RenderTask(this, 12));
        super.onPause();
    }

    /** Resumes drawing; a renderer that failed is rebuilt on the GL thread first. */
    @Override
    public void onResume() {
        paused = false;
        super.onResume();
        if (renderer.failed) {
            queueEvent(new RenderTask(this, 6));
        }
        queueEvent(new RenderTask(this, 3));
    }

    /** Ends the view for good: the renderer is released on the GL thread and the feed closed. */
    public void destroy() {
        destroyed = true;
        requestToken.incrementAndGet();
        queueEvent(renderer::destroy);
        feed.close();
        executor.shutdown();
    }

    // ---- state -----------------------------------------------------------------------------

    public boolean isReady() {
        return attached && !destroyed && renderer.rendering && !renderer.failed;
    }

    public boolean isReadyToDraw() {
        return isReady() && surfaceReady && visible && !paused;
    }

    public boolean isInteractive() {
        return !destroyed && !paused && renderer.interactive;
    }

    public boolean hasSurface() {
        return surfaceReady && renderer.surfaceValid;
    }

    public boolean hasSelection() {
        return renderer.scenePainter.state.selectedId != 0;
    }

    /** A new touch stops zoom easing and forgets the last pick result. */
    public void stopAnimations() {
        ZoomState.zoomChanged = false;
        resultDelivered = false;
        resultCode = 0;
        resultData = null;
    }

    /** Called on UP: a tap (no move beyond the slop) delivers the pick once it has arrived. */
    public void handleTap() {
        if (resultData != null) {
            deliverResult();
        }
    }

    /** Hands the pick result to the listener once per touch, after a tap has ended. */
    public void deliverResult() {
        if (resultDelivered || !touchReleased || movedBeyondSlop || resultData == null) {
            return;
        }
        resultDelivered = true;
        BiConsumer<Integer, int[]> listener = onSatellitePicked;
        if (listener != null) {
            listener.accept(resultCode, resultData);
        }
    }

    public boolean isValidFrame(OrbitalAnchors frame) {
        return frame != null && frame.requestId == renderer.renderToken.get()
                && frame.requestTime == renderer.surfaceEpoch;
    }

    // ---- view control ----------------------------------------------------------------------

    public void setTracking(boolean enabled) {
        tracking = enabled;
        requestRender();
    }

    public void setFollowing(boolean enabled) {
        following = enabled;
        requestRender();
    }

    /**
     * Requests a body (0 Earth, 1 Moon). The renderer applies it on its next frame and reports
     * the switch to the activity through viewTarget.
     */
    public void setBody(int body, boolean animate) {
        int value = body == 1 ? 1 : 0;
        Context context = getContext();
        synchronized (renderer) {
            renderer.requestedBody = value;
            renderer.requestedStamp += 1L;
            renderer.viewTarget = context instanceof RootActivity
                    ? new OrbitalSession(this, new ActivityStateConsumer((RootActivity) context)) : null;
        }
        requestRender();
    }

    public void setCaptureMode(boolean capture, Runnable done) {
        queueEvent(() -> renderer.setVisible(!capture));
        if (done != null) {
            runAfterFrame(true, done);
        } else {
            requestRender();
        }
    }

    public void setOrbitalMainVisible(boolean mainVisible) {
        shown = mainVisible;
        feed.setActive(mainVisible, feed.hasSession);
        requestRender();
    }

    public int getViewMode() {
        return renderer.scenePainter.cameraMode;
    }

    public void setViewMode(int mode) {
        renderer.scenePainter.setCameraMode(mode);
        requestRender();
    }

    /** Preset 0 is the base zoom; preset n zooms out to base / n. */
    public void setZoomPreset(int preset) {
        float base = WallpaperPrefs.baseZoom;
        setZoomTarget(preset > 0 ? base / preset : base);
    }

    public void resetView(int mode, boolean animate) {
        GlobeController.resetView();
        requestRender();
    }

    public void rotateTo(float latitude, float longitude, float zoomFactor, boolean animate) {
        synchronized (GlobeController.class) {
            TouchInput.steerTo(latitude, longitude);
        }
        setZoomTarget(ZoomState.zoom * zoomFactor);
    }

    /**
     * Pans by (dx, dy) pixels and multiplies the zoom by scale (DPAD, accessibility and panel
     * pinch). While the orbital viewer is shown the gesture goes to it instead.
     */
    public void pan(float dx, float dy, float scale, boolean finished) {
        if (renderer.scenePainter.viewerMode != 0) {
            queueEvent(new OrbitalGestureTask(this, dx, dy, scale, finished));
            requestRender();
            return;
        }
        int side = Math.max(1, Math.min(getWidth(), getHeight()));
        synchronized (GlobeController.class) {
            if (dx != 0f || dy != 0f) {
                // A pan across the shorter side turns the globe by 90 degrees.
                float pitch = TouchInput.pitchAxis.getValue() - dy * 90f / side;
                float yaw = TouchInput.yawAxis.getValue() - dx * 90f / side;
                TouchInput.resetGesture();
                TouchInput.pitchAxis.setAnimated(true);
                TouchInput.yawAxis.setAnimated(true);
                TouchInput.pitchAxis.setTarget(pitch);
                TouchInput.yawAxis.setTarget(yaw);
            }
        }
        if (scale != 1f) {
            setZoomTarget(ZoomState.zoom * scale);
        }
        requestRender();
    }

    /** Eases the zoom towards value, kept inside the pinch band (0.5 to 2.4 times the base). */
    private void setZoomTarget(float value) {
        float base = WallpaperPrefs.baseZoom;
        synchronized (GlobeController.class) {
            synchronized (ZoomState.class) {
                ZoomState.targetZoom = Math.max(0.5f * base, Math.min(2.4f * base, value));
                ZoomState.zoomChanged = true;
            }
        }
        requestRender();
    }

    public void focusSatellite(int id) {
        focusedId = id;
        requestRender();
    }

    public void clearSelection() {
        focusedId = 0;
        queueEvent(() -> renderer.scenePainter.setState(null, 0));
        requestRender();
    }

    /** Highlights a rectangle of the view; the renderer receives it as its viewport rectangle. */
    public void setHighlight(boolean enabled, int x, int y, int width, int height) {
        synchronized (renderer) {
            renderer.viewportRect = enabled ? new int[]{x, y, width, height, surfaceWidth, surfaceHeight} : null;
            renderer.viewportVersion += 1L;
        }
        requestRender();
    }

    public void setInfoMode(boolean info, Runnable done) {
        queueEvent(new BlurUpdateTask(this, !info));
        if (done != null) {
            runAfterFrame(true, done);
        } else {
            requestRender();
        }
    }

    public void setPaused(boolean pause) {
        animationPaused = pause;
        requestRender();
    }

    public int getDrawState() {
        return drawState;
    }

    public void setDrawState(int state) {
        drawState = state;
        requestRender();
    }

    public void setDrawFlag(int flag, boolean on) {
        drawFlags = on ? drawFlags | flag : drawFlags & ~flag;
        requestRender();
    }

    // ---- data ------------------------------------------------------------------------------

    /** Moon sites to project each frame; listener gets the projected array on the UI thread. */
    public void setTrackedPoints(double[] sites, Consumer listener) {
        long id = ++sitesRequestId;
        sitesListener = listener;
        queueEvent(new ViewUpdateTask(this, sites, listener, id));
        requestRender();
    }

    public void deliverSites(long requestId, long token, double[] sites) {
        Consumer listener = sitesListener;
        if (requestId != sitesRequestId || listener == null) {
            return;
        }
        post(() -> {
            if (requestId == sitesRequestId && sitesListener == listener) {
                listener.accept(sites);
            }
        });
    }

    /** listener receives each drawn frame's anchors (or null for a stale frame) on the UI thread. */
    public void setFrameListener(Consumer listener) {
        long id;
        synchronized (frameLock) {
            id = ++frameRequestId;
            frameCallback = listener;
            pendingFrame = null;
        }
        queueEvent(new DeferredTask2(this, listener, id, 4));
        requestRender();
    }

    public Catalog getCatalog() {
        return catalogReady ? catalog : null;
    }

    public void addExportTarget(MissionExport mission) {
        missions.add(mission);
        exportTargets.add(mission);
        queueEvent(new ViewEventTask(this, mission, 3));
        requestRender();
    }

    public void removeMission(MissionExport mission) {
        missions.remove(mission);
        exportTargets.remove(mission);
    }

    /** Runs callback on the UI thread after the next frame that is drawn under this request. */
    public void runAfterFrame(boolean render, Runnable callback) {
        awaitingCallback = true;
        queueEvent(new ViewTask(this, requestToken.get(), callback, 0));
        if (render) {
            requestRender();
        }
    }

    public long beginRequest(boolean background) {
        awaitingCallback = true;
        return requestToken.incrementAndGet();
    }

    public static void checkRequest(MyOGLView view, long token) {
        view.post(new ViewActionTask(view, token, 1));
    }

    public static void finishRequest(MyOGLView view, long token) {
        view.taskPending.set(false);
        if (token == view.requestToken.get()) {
            view.awaitingCallback = false;
            view.requestRender();
        }
    }

    // ---- updates ---------------------------------------------------------------------------

    public void update() {
        requestRender();
    }

    public static void applyPending(MyOGLView view) {
        if (view.flushPending.get() && view.flushScheduled.compareAndSet(false, true)) {
            view.postOnAnimation(new RenderTask(view, 8));
        }
        view.requestRender();
    }

    public long beginUpdate(boolean flush) {
        if (flush) {
            flushPending.set(true);
        }
        return ++updateSequence;
    }

    public void updateAt(long timeMillis, long generation, Runnable after) {
        if (generation != renderer.renderToken.get()) {
            return;
        }
        synchronized (requestLock) {
            requestedTime = timeMillis;
        }
        if (after != null) {
            runAfterFrame(true, after);
        } else {
            requestRender();
        }
    }

    public void finishUpdate(long sequence) {
        if (sequence == updateSequence) {
            applyPending(this);
        }
    }

    /** The camera (pan and zoom) as GlobeController stores it. */
    public float[] computeCamera(boolean live) {
        return GlobeController.getState();
    }

    public void applyCamera(float[] camera) {
        GlobeController.restoreState(camera);
        requestRender();
    }

    public void refreshOrbital() {
        orbitalDirty = false;
        requestRender();
    }

    /** Asks the GL thread for the selected orbital's details; listener gets them on the UI thread. */
    public void requestDetails(int flags, ResultConsumer2 listener) {
        queueEvent(new OrbitalSelectTask(this, renderer.renderToken.get(), requestToken.get(), touchSession, flags, listener));
    }
}
