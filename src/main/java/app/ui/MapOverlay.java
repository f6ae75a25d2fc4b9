/*
 * Coordinates a map overlay shown above the OpenGL globe. One static instance tracks the overlay
 * view, the map fragment and the map, and moves between a pending show, an animating state and a
 * settling state. requestTransition saves the globe camera and does one of two things: it queues
 * the show until ensureMapFragment and onMapReady deliver a map, or it makes the overlay visible
 * at zero alpha, installs a pre-draw listener and calls applyViewport to aim the map camera once
 * layout is stable. completeTransition and beginTransition end or hand back a transition,
 * restoring globe state. Each hookup increments generation, and computeSnapshot returns null for
 * any token older than it.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.RootActivity;

import app.ads.DeferredAction;
import app.ads.RootActivityTask;

import app.dispatch.TaskRunnable;

import app.earthmoon.FrameTask;
import app.earthmoon.GlobeController;

import app.layout.LayoutRefreshTask;

import app.maps.callback.MapCallbackStub;

import orbit.OrbitCalculator;

import app.parcel.RemoteCallException;

import app.tasks.SnapshotTask;

import app.util.MathUtils;

import dynamic.IObjectWrapper;
import dynamic.ObjectWrapper;

import com.google.android.gms.internal.ads.p30;
import com.google.android.gms.internal.measurement.l6_2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import h2.o_2;

import parcels.ParcelHelper;

import mapinternal.MapDelegateProxy;

import misc.CameraMove;

import opengl.MyOGLView;

import checks.Checks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public final class MapOverlay implements OnMapReadyCallback {
	
	/**
	 * Held weakly so the activity can still be collected; isAttached compares it with the current
	 * activity.
	 */
	public final java.lang.ref.WeakReference<RootActivity> activityRef;

	/**
	 * Shared by every overlay; release sets it, mapFragment and mapInstance back to null together.
	 */
	public volatile static RelativeLayout overlayView;
	/** The hosted map fragment. */
	public volatile static n9.b_2 mapFragment;

	/**
	 * Null until the map is delivered; while null, requestTransition queues the show and calls
	 * ensureMapFragment instead of animating.
	 */
	public volatile static MultiRoleHolder mapInstance;
	/**
	 * A show request waiting for the map, window focus or the end of an activity transition;
	 * pendingZoom keeps the value so ensureMapFragment can replay it.
	 */
	public boolean pendingShow;
	public float pendingZoom;
	/**
	 * While isSettling is true, completeTransition hands off to beginTransition instead of hiding
	 * the overlay; release clears both flags.
	 */
	public volatile static boolean isSettling;
	public volatile static boolean isAnimating;
	/**
	 * Emptied by cancelAnimators whenever the viewport changes or a transition is cancelled.
	 */
	public final ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
	/** Uniquely identifies the current callback hookup. */
	public long generation;

	/**
	 * At most one timeout is pending on mainHandler, because every assignment is preceded by
	 * cancelTimeout.
	 */
	public Runnable timeoutTask;
	/**
	 * Last snapshot applyViewport acted on; null makes the next call move the camera even if the
	 * layout is unchanged.
	 */
	public int[] lastViewport;
	public long lastToken = -1L;
	/**
	 * The observer is kept with its listener so detachPreDraw removes the listener from the same
	 * observer it was added to.
	 */
	public ViewTreeObserver treeObserver;
	public PreDrawForwarder preDrawListener;
	/**
	 * Set by beginTransition; from then on computeSnapshot returns null, so applyViewport stops
	 * moving the map camera.
	 */
	public boolean currentDrawing;
	public boolean active;
	/**
	 * Incremented on every viewport change and detach, and handed to SnapshotTask along with the
	 * token.
	 */
	public long viewportVersion;
	/**
	 * Globe state captured before the map appears; applyViewport reads index 0 as latitude and 180
	 * minus index 1 as longitude.
	 */
	public float[] savedCamera;
	public boolean keepVisible;
	public boolean hidden;
	/**
	 * State beginTransition restores on the globe; completeTransition fills it from savedCamera.
	 */
	public float[] targetCamera;

	/**
	 * The one live overlay; isAttached fails for any other object.
	 */
	public static volatile MapOverlay instance;

	/**
	 * Cache sentinel: computedY is never below zero, so resetting the cache to -1 makes the next
	 * updateViewport post a refresh.
	 */
	private static final int CMP_CONST = -1;
	/** Container id attached to FragmentManager when the map fragment is created. */
	public int containerId;

	/**
	 * Latest insets from updateViewport: X from the top inset, Y from the bottom, Z from the left,
	 * activityX from the right.
	 */
	public static int computedX, computedY, computedZ, activityX;
	/**
	 * Last applied insets; updateViewport compares them with the computed ones, and applyViewport
	 * compares them with the snapshot.
	 */
	public static int cachedX = CMP_CONST, cachedY = CMP_CONST, cachedZ = CMP_CONST, cachedActivityX = CMP_CONST;

	/**
	 * applyViewport removes any queued copy before running it directly on the calling thread.
	 */
	public static final LayoutRefreshTask refreshLayoutTask = new LayoutRefreshTask(2);

	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public MapOverlay(RootActivity activity) {
		activityRef = new WeakReference<>(activity);
	}

	/**
	 * The map fragment hands the map over here. The SDK delivers it to the map-ready callback stub
	 * as a binder transaction carrying the map delegate; the stub then sets mapInstance, adds the
	 * city markers and replays a pending show request.
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		// The SDK sets the camera-update factory up before it hands out the first map.
		if (CommonHelpers.cameraUpdateFactory == null) CommonHelpers.cameraUpdateFactory = map.cameraUpdateFactory;
		// The delegate binder is written, then the data is rewound to position 0 so the stub reads
		// it back as incoming transaction data.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeStrongBinder(map.delegate);
			data.setDataPosition(0);
			new MapCallbackStub(this).z1(1, data, reply);
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	/** Returns true if this overlay is the current one and its activity is alive. */
	public final boolean isAttached() {
		RootActivity activity = activityRef.get();
		return instance == this && activity != null && RootActivity.current() == activity
				&& !activity.isFinishing() && !activity.isDestroyed();
	}

	public final void cancelAnimators() {
		// The loop iterates a copy, so it stays valid even if cancelling touches the list.
		ArrayList<ValueAnimator> tmp = new ArrayList<ValueAnimator>(animators);
		for (ValueAnimator animator : tmp) {
			// Listeners are removed first, so cancel fires no cancel or end callbacks.
			animator.removeAllListeners();
			animator.removeAllUpdateListeners();
			animator.cancel();
		}
		animators.clear();
	}

	public static void invalidateView() {
		MapOverlay overlay = instance;
		if (overlay == null || !overlay.isAttached()) return;
		RootActivity activity = overlay.activityRef.get();
		// Runs RootActivityTask kind 5 on the UI thread; nothing happens without an attached
		// overlay.
		if (activity != null) activity.runOnUiThread(new RootActivityTask(5, activity));
	}

	public final void cancelTimeout() {
		if (timeoutTask == null) return;
		mainHandler.removeCallbacks(timeoutTask);
		timeoutTask = null;
	}

	/** Ends a pending or running transition; returns false if there is none for this activity. */
	public static boolean completeTransition(RootActivity activity) {
		// Nothing to end: not ready, a different activity, or no settle, animation or pending
		// show.
		if (!isReady() || instance.activityRef.get() != activity
				|| !isSettling && !isAnimating && !instance.pendingShow) {
			return false;
		}

		// A hand-back started by beginTransition is already running toward targetCamera, so it is
		// reported as handled rather than restarted.
		if (instance.currentDrawing && isAnimating && isSettling && instance.targetCamera != null) {
			return true;
		}

		instance.cancelTimeout();
		instance.detachPreDraw();
		instance.pendingShow = false;
		instance.targetCamera = instance.savedCamera;

		if (!isSettling) {
			// Bumping generation leaves stale any pre-draw, snapshot or frame callback still
			// holding the old token.
			instance.generation++;
			instance.cancelAnimators();
			if (mapInstance != null) mapInstance.setRemoteCallback(null);

			GlobeController.restoreState(instance.targetCamera);
			instance.savedCamera = null;

			instance.targetCamera = null;
			overlayView.setAlpha(0f);
			overlayView.setVisibility(View.INVISIBLE);
			isAnimating = false;
			// Globe rendering resumes; any failure, such as no current activity or glView, is
			// ignored.
			try { RootActivity.current().glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY); } catch (Exception e) {}
			invalidateView();
			return true;
		}

		// Settling: the transition is handed back through beginTransition's frame-synchronised
		// path instead of being hidden at once.
		beginTransition(instance, activity);
		return true;
	}

	public static void beginTransition(MapOverlay overlay, RootActivity activity) {
		// Needs an attached, active overlay with a target state to restore.
		if (!overlay.isAttached() || !overlay.active || overlay.targetCamera == null) return;

		overlay.detachPreDraw();
		// The new token supersedes whatever applyViewport and the pre-draw listener were working
		// on.
		final long token = ++overlay.generation;
		overlay.currentDrawing = true;
		isAnimating = true;
		CityMarkerCycler.cancelScheduled();
		invalidateView();

		GlobeController.restoreState(overlay.targetCamera);
		try { RootActivity.current().glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY); } catch (Exception e) {}
		// Kind 0 timeout bound to this token, fired after 12 seconds if nothing completes sooner.
		Runnable timeout = new SceneTimeoutTask(overlay, token, activity, 0);

		overlay.cancelTimeout();
		overlay.timeoutTask = timeout;
		overlay.mainHandler.postDelayed(timeout, 12000L);

		MyOGLView glView = activity.glView;
		DeferredAction onRenderFramePresented = new DeferredAction(overlay, token, 3);
		// The current request token goes to FrameTask, queued on the GL thread together with
		// DeferredAction kind 3; requestRender then asks for a frame right away.
		long frame = glView.requestToken.get();
		glView.queueEvent(new FrameTask(glView, frame, onRenderFramePresented, 0));
		glView.requestRender();
	}

	/** Drops a pending show request and restores the saved globe state. */
	public static void resetPending() {
		// Only a show still waiting to start can be dropped; once animating or settling, it must
		// be ended through completeTransition.
		if (!isReady() || !instance.pendingShow || isSettling || isAnimating) return;
		instance.cancelTimeout();
		instance.pendingShow = false;
		GlobeController.restoreState(instance.savedCamera);
		instance.savedCamera = null;
		invalidateView();
	}

	/** Continues a pending transition, or creates the map fragment and requests the map. */
	@SuppressLint("NewApi")
	public static void ensureMapFragment(RootActivity activity) {
		if (!isReady() || instance.activityRef.get() != activity || !instance.active
				|| !activity.hasWindowFocus()) {
			return;
		}

		// While settling, a started draw hand-back is resumed; otherwise the marker cycler is
		// scheduled if none is current.
		if (isSettling) {
			if (instance.currentDrawing) {
				beginTransition(instance, activity);
				return;
			}
			else if (CityMarkerCycler.current == null) {
				CityMarkerCycler.schedule();
			}
			return;
		}
		else if (!instance.pendingShow || !activity.hasWindowFocus() || RootActivity.transitionInProgress)
			return;

		// The map is not shown over the info or settings screen; the request is discarded and the
		// globe state restored.
		if (activity.infoScreen.getVisibility() == View.VISIBLE
				|| activity.settingsScreen.getVisibility() == View.VISIBLE) {
			resetPending();
			return;
		}

		// pendingShow is cleared before the replay; requestTransition sets it again if the show is
		// still blocked.
		if (mapInstance != null) {
			final float zoom = instance.pendingZoom;
			instance.pendingShow = false;
			requestTransition(zoom, activity);
			return;
		}

		final MapOverlay overlay = instance;

		// isStateSaved() is only available on API 26+
		if (mapFragment == null && (Build.VERSION.SDK_INT < 26 || !activity.getFragmentManager().isStateSaved())) {
			n9.b_2 fragment = new n9.b_2();
			// Only one fragment is created while mapFragment is set; it is added under the tag
			// "earthmoon.map" in containerId.
			activity.getFragmentManager().beginTransaction().add(overlay.containerId, fragment, "earthmoon.map").commit();
			mapFragment = fragment;
			Checks.checkMainThread("getMapAsync must be called on the main thread.");
			p30 lifecycleHelper = fragment.c;
			o_2 delegate = (o_2) lifecycleHelper.d_3;
			// If the fragment already has its delegate, the overlay is registered with it
			// directly; otherwise it waits in lifecycleHelper.k.
			if (delegate != null) {
				delegate.q(overlay);
				return;
			}
			// No delegate yet: queue the callback until it is created.
			((ArrayList) lifecycleHelper.k).add(overlay);
		}
	}

	/** Releases the overlay owned by the given activity. */
	public static void release(RootActivity activity) {
		MapOverlay overlay = instance;
		if (overlay == null) return;
		// An overlay owned by another activity is left untouched.
		if (overlay.activityRef.get() == activity) {
			overlay.active = false;
			overlay.pendingShow = false;
			// Invalidates every token-bound callback before the shared state is torn down.
			overlay.generation++;
			overlay.cancelTimeout();
			overlay.detachPreDraw();
			overlay.cancelAnimators();
			CityMarkerCycler.cancelScheduled();
			if (mapInstance != null) {
				// Clearing remote listeners can fail at runtime while the map is going away; the
				// failure is ignored so teardown continues.
				try {
					mapInstance.setRemoteListener(null);
					mapInstance.setRemoteCallback(null);
				}
				catch (RuntimeException e) {}
			}
			CityMarkers.clearMarkers();
			if (overlayView != null) overlayView.removeCallbacks(refreshLayoutTask);

			mapInstance = null;
			mapFragment = null;
			overlayView = null;
			isSettling = false;
			isAnimating = false;

			// Reset so the next overlay's first updateViewport always posts a layout refresh.
			cachedActivityX = CMP_CONST;
			cachedZ = CMP_CONST;
			cachedY = CMP_CONST;
			cachedX = CMP_CONST;
			instance = null;
		}
	}

	/** Returns true if there is an overlay and it is attached to the current activity. */
	public static boolean isReady() {
		return instance != null && instance.isAttached();
	}

	/** Returns true if a map settle or revert transition is active or queued. */
	public static boolean isTransitionActive() {
		// A saved camera counts as active, so a queued show keeps advance updating the insets.
		return isReady() && (instance.savedCamera != null || isSettling || isAnimating);
	}

	public static LatLng clampLatLng(float latitude, float longitude) {
		// Example: (95, -200) becomes (90, -180); values inside the range pass through unchanged.
		if (latitude < -90f) latitude = -90f;
		if (latitude > 90f) latitude = 90f;
		if (longitude < -180f) longitude = -180f;
		if (longitude > 180f) longitude = 180f;
		return new LatLng(latitude, longitude);
	}

	/** Moves the map camera to the given point, or to the orbit position when there is one. */
	public static void moveCameraTo(PointF point) {
		RootActivity activity = RootActivity.current();
		PointF pos = new PointF(point.x, point.y);
		// When the orbit location is enabled, its tilt values replace the given point.
		if (OrbitCalculator.isLocationEnabled(activity)) {
			pos.x = OrbitCalculator.readTiltX(activity);
			pos.y = OrbitCalculator.readTiltY(activity);
		}
		if (!isReady()) return;
		try {
			animateCameraTo(pos.x, pos.y);
			CityMarkers.setPosition(pos.x, pos.y);
		} catch (Exception e) {}
	}

	public static void animateCameraTo(float latitude, float longitude) {
		try {
			// Insets are refreshed before the camera moves.
			updateViewport();

			LatLng clamped = clampLatLng(latitude, longitude);
			IObjectWrapper update;
			try {
				// The clamped point becomes a camera update through factory code 8 and is applied
				// with delegate code 5; any failure, including a missing factory, is swallowed
				// below.
				l6_2 factory = CommonHelpers.cameraUpdateFactory;
				Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized");
				Parcel request = factory.m1();
				ParcelHelper.writeParcelable(request, clamped);
				Parcel reply = factory.n(request, 8);
				update = ObjectWrapper.asInterface(reply.readStrongBinder());
				// The reply is recycled only after its binder has been read.
				reply.recycle();
				Checks.notNull(update);
			} catch (RemoteException e) {
				throw new RemoteCallException(e, 16);
			}

			MultiRoleHolder map = mapInstance;
			MapDelegateProxy first = (MapDelegateProxy) map.first;
			Parcel data = first.m1();
			ParcelHelper.writeStrongInterface(data, update);
			first.y1(data, 5);
		} catch (Exception e) {}
	}

	/** Starts showing the map overlay, creating the map first if needed. */
	public static void requestTransition(float elapsed, RootActivity activity) {
		// Starts only with globe index 0 active, the overlay ready and owned by this activity, and
		// no animation or settle running.
		if (GlobeController.getActiveIndex() != 0 || !isReady() || activity == null
				|| instance.activityRef.get() != activity || isAnimating || isSettling)
			return;

		// Only the first request saves the globe state; repeated requests keep the original.
		if (instance.savedCamera == null) instance.savedCamera = GlobeController.getState();

		// No map yet: the show is queued, TaskRunnable kind 22 fires after 12 seconds if the map
		// never arrives, and fragment creation is started.
		if (mapInstance == null) {
			instance.pendingShow = true;
			instance.pendingZoom = elapsed;
			Runnable fallback = new TaskRunnable(instance, 22, activity);
			instance.cancelTimeout();
			instance.timeoutTask = fallback;
			instance.mainHandler.postDelayed(fallback, 12000L);
			invalidateView();

			ensureMapFragment(activity);
			return;
		}
		
		// The map exists but the show is blocked; it is queued without a timeout and
		// ensureMapFragment replays it later.
		if (!instance.active || !activity.hasWindowFocus() || RootActivity.transitionInProgress) {
			instance.pendingShow = true;
			instance.pendingZoom = elapsed;
			return;
		}

		instance.pendingZoom = elapsed;
		if (instance.savedCamera == null) instance.savedCamera = GlobeController.getState();

		// New token for this showing; isAnimating also blocks further requests until it ends.
		final long token = ++instance.generation;
		isAnimating = true;
		invalidateView();
		
		// Show the map invisibly so that it can be measured
		overlayView.setAlpha(0f);
		overlayView.setVisibility(View.VISIBLE);
				
		if (OrbitCalculator.isLocationEnabled(activity) && OrbitCalculator.isDetailEnabled(activity)) {
			CityMarkers.setPosition(OrbitCalculator.readTiltX(activity), OrbitCalculator.readTiltY(activity));
		}

		// Kind 1 timeout bound to this token.
		Runnable timeout = new SceneTimeoutTask(instance, token, activity, 1);

		instance.cancelTimeout();
		instance.timeoutTask = timeout;
		instance.mainHandler.postDelayed(timeout, 12000L);

		// Detaching also clears lastViewport, so the first applyViewport below always moves the
		// camera.
		instance.detachPreDraw();
		instance.treeObserver = overlayView.getViewTreeObserver();
		instance.preDrawListener = new PreDrawForwarder(instance, token);
		instance.treeObserver.addOnPreDrawListener(instance.preDrawListener);
		// First attempt now; the pre-draw listener retries with the same token on later frames
		// until the layout is stable.
		instance.applyViewport(token);
	}

	/** Lays out the map overlay when the measured camera viewport changes. */
	public final void applyViewport(final long token) {
		int[] snapshot = computeSnapshot(token);
		// Layout not stable: the first time this happens after a successful snapshot, the overlay
		// is hidden again and pending animators are cancelled.
		if (snapshot == null) {
			if (lastViewport == null) return;
			lastViewport = null;
			viewportVersion++;
			cancelAnimators();
			overlayView.setAlpha(0f);
			return;
		}
		// Same sizes and insets as last time, so the camera is already placed.
		if (Arrays.equals(snapshot, lastViewport)) return;

		cancelAnimators();
		overlayView.setAlpha(0f);
		lastViewport = snapshot;
		final long version = ++viewportVersion;

		float lat = (float) savedCamera[0];
		float lon = 180f - savedCamera[1];

		final LatLng latLng = clampLatLng(lat, lon);
		// Zoom drops linearly with latitude: 0 gives 5.8, 45 gives 5.3, and ±90 gives 4.8. A saved
		// longitude of 30 maps to 150.
		float zoom = 5.8f - (float) Math.abs(lat / 90f) * 1f;
		SnapshotTask onScale = new SnapshotTask(this, this, token, version, snapshot, 2);

		try {
			updateViewport();
			// Any queued refresh is removed and the refresh runs now, so the cached insets are
			// current before the comparison below.
			overlayView.removeCallbacks(refreshLayoutTask);
			refreshLayoutTask.run();

			// Give up while the applied insets still differ from the measured ones.
			if (cachedZ != snapshot[4] || cachedX != snapshot[5]
					|| cachedActivityX != snapshot[6] || cachedY != snapshot[7]) {
				lastViewport = null;
				return;
			}

			// The combined position and zoom update is applied through delegate code 4.
			CameraMove update = CommonHelpers.newLatLngZoom(latLng, zoom);
			MapDelegateProxy first = (MapDelegateProxy) mapInstance.first;
			IObjectWrapper wrapped = update.a;
			Parcel data = first.m1();
			ParcelHelper.writeStrongInterface(data, wrapped);
			first.y1(data, 4);
		}
		catch (RuntimeException e) {
			lastViewport = null;
			return;
		}

		// The scale callback is attached only after the camera move has been issued.
		mapInstance.setRemoteCallback(onScale);
	}

	/** Returns current viewport and map layout metrics, or null if not stable. */
	public final int[] computeSnapshot(final long token) {
		RootActivity activity = activityRef.get();
		// Null whenever the token is stale, the overlay is not animating, a draw hand-back
		// started, or the window lacks focus.
		if (!isAttached() || !active || token != generation || !isAnimating || currentDrawing
				|| activity == null || !activity.hasWindowFocus() || RootActivity.transitionInProgress
				|| overlayView == null || mapInstance == null) return null;

		View mapView = mapFragment == null ? null : mapFragment.getView();
		if (mapView == null || overlayView.isLayoutRequested() || mapView.isLayoutRequested()
				|| overlayView.getWidth() <= 0 || overlayView.getHeight() <= 0
				|| mapView.getWidth() <= 0 || mapView.getHeight() <= 0) {
			return null;
		}

		// Layout: overlay width and height, map width and height, then left, top, right and bottom
		// insets.
		return new int[] {
				overlayView.getWidth(), overlayView.getHeight(),
				mapView.getWidth(), mapView.getHeight(),
				activity.insetLeft, activity.insetTop, activity.insetRight, activity.insetBottom
		};
	}

	public final void detachPreDraw() {
		// A dead observer throws on removal, so it is only used while alive.
		if (treeObserver != null && treeObserver.isAlive() && preDrawListener != null) {
			treeObserver.removeOnPreDrawListener(preDrawListener);
		}
		treeObserver = null;
		preDrawListener = null;
		// Clearing the viewport and bumping the version make any in-flight SnapshotTask stale.
		lastViewport = null;
		viewportVersion++;
	}

	/** Per-frame hook of the globe renderer: while a transition runs, keeps the map insets current. */
	public static void advance() {
		if (isTransitionActive()) updateViewport();
	}

	/** Computes the map insets and posts a layout refresh when they change. */
	public static void updateViewport() {
		if (!isReady()) return;
		try {
			RootActivity activity = RootActivity.current();
			if (activity == null) return;
			
			// The GL view's height is used when present, otherwise the overlay's.
			View mv = (activity.glView == null) ? overlayView : activity.glView;
			int screenH = mv.getHeight();
			
			int dm = activity.getResources().getDisplayMetrics().densityDpi;
			float mapDp = (float) (screenH * 160f / dm);
			// The factor 0f makes mapDpx 0 for any finite height; for example, 1920 px at 480 dpi
			// gives mapDp 640 and mapDpx 0.
			float mapDpx = (mapDp * 0f);
			
			int extraMargin = MathUtils.roundToInt(mapDpx * 2);
			computedX = Math.max(activity.insetTop, 0 - extraMargin);
			computedY = Math.max(activity.insetBottom, 0);
			computedZ = activity.insetLeft;
			activityX = activity.insetRight;

			// A refresh is posted only when some inset differs from what was last applied.
			if (cachedX != computedX || cachedY != computedY
					|| cachedZ != computedZ || cachedActivityX != activityX) {
				overlayView.post(refreshLayoutTask);
			}
		}
		catch (Exception e) {}
	}
	
}
