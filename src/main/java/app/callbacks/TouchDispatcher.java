/*
 * Routes touches to one of several targets chosen by mode: a CloudCache, two delegated handlers,
 * an OrbitalPanel's session counter, a LocationRequestState snapshot, or by default the
 * RootActivity's globe view. On a finger down the default path first may adjust the orbital panel.
 * It then runs tap detection on the GL view, which queues a pick task on the down and calls
 * handleTap on the up. Finally it moves the camera: GlobeController handles camera modes other
 * than 1, while mode 1 updates the pose-smoothing OrbitMotion under its lock and requests a
 * render.
 */
package app.callbacks;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import ads.AdTouchTarget;

import anim.FeedAnimation;

import app.RootActivity;

import app.earthmoon.AngleMotion;
import app.earthmoon.CompositionSnapshot;
import app.earthmoon.GlobeController;
import app.earthmoon.OrbitMotion;
import app.earthmoon.OrbitalFeed;
import app.earthmoon.OrbitalPickQuery;

import app.ui.DelayedAction2;
import app.ui.LocationRequestState;
import app.ui.OrbitalPanel;

import com.google.android.gms.internal.ads.aq0;

import java.util.List;

import opengl.MyOGLView;
import opengl.OrbitalPickTask;
import opengl.WallpaperRenderer;

import yads.ah1;
import yads.lr0;

public final class TouchDispatcher implements View.OnTouchListener {
	public final Object target;
	public final int mode;

	public TouchDispatcher(Object target, int mode) {
		this.target = target;
		this.mode = mode;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (mode) {
			case 0:
				CloudCache.handleTouch((CloudCache) target, event);
				// The CloudCache consumes every event, so no other handling sees it.
				return true;
			case 1:
				return ah1.a((AdTouchTarget) target, view, event);

			case 2:
				return lr0.a((List) target, view, event);
			case 3: {
				OrbitalPanel panel = (OrbitalPanel) target;
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_DOWN) {
					// The sessionCounter bump lets the action posted at release carry the number
					// of the touch it belongs to. Returning false leaves the event to the view's
					// own handling.
					panel.busyLoading = true;
					panel.sessionCounter++;
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					panel.mainHandler.post(new DelayedAction2(panel, panel.sessionCounter, 0));
				}
				return false;
			}
			case 4: {
				LocationRequestState state = (LocationRequestState) target;
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_DOWN) {
					// On a down the current type, times and segments are copied into the last*
					// fields. A later cancel marks changed only when such a copy exists.
					state.hasLast = true;
					state.changed = false;
					state.lastType = state.type;
					state.lastStartTime = state.startTime;
					state.lastEndTime = state.endTime;
					state.lastSegments = state.segments;
				} else if (action == MotionEvent.ACTION_CANCEL && state.hasLast) {
					state.changed = true;
				}
				return false;
			}

			default: {
				RootActivity activity = (RootActivity) target;
				// While the panel is in mode 7, every touch is consumed here and the globe gets
				// nothing.
				if (activity.orbitalPanel != null && activity.orbitalPanel.getPanelMode() == 7) {
					return true;
				}
				if (activity.orbitalPanel != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					OrbitalPanel panel = activity.orbitalPanel;
					RootActivity owner = panel.activity;
					aq0 state = panel.panelState;
					if (!state.g()) {
						if (state.f() != 0) {
							panel.resetSelection();
						}
						boolean preferFirst = panel.preferFirstMode;
						// previousMode is kept so that the tracking stop and the refreshes below
						// run only when the steps in between changed state.a. A mode of 3 becomes
						// 1 or 2 depending on preferFirstMode, which is cleared after any change.
						int previousMode = state.a;
						if (!state.g()) {
							if (state.a == 5) {
								state.b(0);
							}
							if (state.a == 3) {
								state.a = preferFirst ? 1 : 2;
							}
							if (previousMode != state.a) {
								panel.preferFirstMode = false;
								if (panel.isSelectedTracked()) {
									owner.glView.setTracking(false);
								}
								panel.refreshPanel();
								owner.refreshUi();
							}
						}
					}
				}
				MyOGLView glView = activity.glView;
				// Tap detection runs only with a feed, touch enabled, a ready surface and an
				// interactive view. Otherwise only the camera handling below sees the event.
				if (view != null && event != null && (glView.feed != null && glView.touchEnabled && glView.surfaceReady && glView.isInteractive())) {
					int action = event.getActionMasked();
					int[] viewLocation = new int[2];
					int[] glLocation = new int[2];
					view.getLocationInWindow(viewLocation);
					glView.getLocationInWindow(glLocation);
					// Touch position translated into the GL view's coordinates
					float x = event.getX() + viewLocation[0] - glLocation[0];
					float y = event.getY() + viewLocation[1] - glLocation[1];
					if (action == MotionEvent.ACTION_DOWN) {
						// Each down starts a new session, and its number travels with the pick
						// task so the result can be tied to this press.
						long session = ++glView.touchSession;
						glView.downX = x;
						glView.downY = y;
						glView.movedBeyondSlop = false;
						glView.touchReleased = false;
						glView.dragState = 0;
						if (glView.renderer.scenePainter.cameraMode != 1) {
							glView.renderer.scenePainter.setCameraMode(0);
						}
						OrbitalFeed feed = glView.feed;
						FeedAnimation animation = feed.animation;
						// An unlocked feed's animation is cancelled and reset so the press stops
						// it. A locked feed keeps running.
						if (!feed.locked) {
							animation.cancel();
							animation.running = false;
							animation.reset();
						}
						glView.stopAnimations();
						// The render and request tokens and the pending pick query are read here,
						// with the press position, and all go into the pick task queued on the GL
						// view.
						long sceneVersion = glView.renderer.renderToken.get();
						long selectionVersion = glView.requestToken.get();
						OrbitalPickQuery pickQuery = glView.renderer.scenePainter.pendingPath;
						float downX = glView.downX;
						float downY = glView.downY;
						glView.queueEvent(new OrbitalPickTask(glView, sceneVersion, selectionVersion, pickQuery, downX, downY, session));
					} else if (action != MotionEvent.ACTION_POINTER_DOWN && action != MotionEvent.ACTION_CANCEL) {
						if (action == MotionEvent.ACTION_MOVE) {
							float slop = ViewConfiguration.get(glView.getContext()).getScaledTouchSlop();
							float dx = x - glView.downX;
							float dy = y - glView.downY;
							// A second pointer or movement past the touch slop rules out a tap.
							// With slop 8, a move of 6 by 6 gives 72 > 64 and counts as moved.
							if (event.getPointerCount() != 1 || dy * dy + dx * dx > slop * slop) {
								glView.movedBeyondSlop = true;
							}
						} else if (action == MotionEvent.ACTION_UP) {
							glView.touchReleased = true;
							glView.handleTap();
						}
					} else {
						// A second pointer going down, or a cancel, also rules out a tap.
						glView.movedBeyondSlop = true;
					}
				}
				boolean handled = true;
				MyOGLView orbitView = activity.glView;
				// Camera mode 1 uses the orbit motion below. Every other mode goes to
				// GlobeController with a scale factor.
				if (orbitView.renderer.scenePainter.cameraMode != 1) {
					MyOGLView sizedView = activity.glView;
					WallpaperRenderer renderer = sizedView.renderer;
					int rotation = GlobeController.displayRotation();
					int width = sizedView.getWidth();
					int height = sizedView.getHeight();
					CompositionSnapshot snapshot = renderer.lastFrameResult;
					float scale;
					// The snapshot scale is considered only while the renderer is ready, visible,
					// not paused, not busy and in camera and viewer mode 0. Otherwise the scale is
					// 1.
					if (snapshot != null && renderer.ready && renderer.visible && !renderer.paused && !Boolean.TRUE.equals(renderer.lastBusy) && renderer.scenePainter.cameraMode == 0 && renderer.scenePainter.viewerMode == 0) {
						long sceneVersion = renderer.renderToken.get();
						long frameTime = renderer.scenePainter.frameTime;
						long cameraVersion = renderer.scenePainter.cameraRevision;
						long now = SystemClock.uptimeMillis();
						float snapshotScale;
						// A snapshot only counts if it matches the current frame and is recent
						if (sceneVersion == snapshot.revision && frameTime == snapshot.frameTime && cameraVersion == snapshot.cameraVersion
								&& snapshot.type == rotation && width == snapshot.variant && height == snapshot.layers) {
							long timestamp = snapshot.updatedAt;
							// The snapshot must also be at most 200 ms old and not stamped in the
							// future. With updatedAt 1000, a time of 1150 keeps snapshot.scale,
							// while 1300 falls back to 1.
							if (now >= timestamp && now - timestamp <= 200L) {
								snapshotScale = snapshot.scale;
							} else {
								snapshotScale = 1.0F;
							}
						} else {
							snapshotScale = 1.0F;
						}
						scale = CompositionSnapshot.validScale(snapshotScale, Math.min(width, height),
								ViewConfiguration.get(renderer.appContext).getScaledTouchSlop());
					} else {
						scale = 1.0F;
					}
					handled = GlobeController.handleTouch(view, event, scale);
				} else {
					int pointerCount = event.getPointerCount();
					if (pointerCount != 0) {
						int action = event.getActionMasked();
						int index;
						// When the first pointer lifts while others remain, pointer 1 is tracked
						// instead, so the drag continues with the remaining finger.
						if (action == MotionEvent.ACTION_POINTER_UP && pointerCount > 1 && event.getActionIndex() == 0) {
							index = 1;
						} else {
							index = 0;
						}
						float span;
						// Span is the distance between the first two pointers. It stays 0 for one
						// finger or a pointer lift, which sends those events to the drag branches
						// instead of the pinch.
						if (pointerCount > 1 && action != MotionEvent.ACTION_POINTER_UP) {
							span = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
						} else {
							span = 0.0F;
						}
						OrbitMotion motion = orbitView.renderer.scenePainter.poseSmoother;
						long eventTime = event.getEventTime();
						int pointerId = event.getPointerId(index);
						float x = event.getX(index);
						float y = event.getY(index);
						float viewSize = Math.min(view.getWidth(), view.getHeight());
						synchronized (motion) {
							// The motion is advanced to the event time before input changes its
							// targets. The lock keeps these fields consistent for any other code
							// synchronized on the same object.
							motion.update(eventTime);
							if (action == MotionEvent.ACTION_DOWN) {
								// A down drops any pending zoom by pinning the target to the
								// current distance, then starts tracking this pointer.
								motion.targetDistance = motion.distance;
								motion.pitch.touch(eventTime);
								motion.yaw.touch(eventTime);
								motion.pointerId = pointerId;
								motion.lastX = x;
								motion.lastY = y;
								motion.dragging = true;
								motion.pinching = false;
							} else if (action == MotionEvent.ACTION_CANCEL) {
								// A cancel stops pitch and yaw at their current angles and clears
								// pointer, drag and pinch state.
								motion.targetDistance = motion.distance;
								AngleMotion pitch = motion.pitch;
								pitch.reset(pitch.angle, eventTime);
								AngleMotion yaw = motion.yaw;
								yaw.reset(yaw.angle, eventTime);
								motion.pinching = false;
								motion.dragging = false;
								motion.pointerId = -1;
							} else if (Float.isFinite(span) && span > 0.0F) {
								if (motion.pinchEnabled) {
									motion.span = span;
									// Starting a pinch freezes rotation and records the span and
									// distance the pinch is measured from.
									if (!motion.pinching) {
										AngleMotion pitch = motion.pitch;
										pitch.reset(pitch.angle, eventTime);
										AngleMotion yaw = motion.yaw;
										yaw.reset(yaw.angle, eventTime);
										motion.pinchStartSpan = span;
										motion.pinchStartDistance = motion.distance;
										motion.pinching = true;
										motion.dragging = false;
									}
									// Distance scales inversely with the finger span, clamped to the allowed range
									float distance = motion.pinchStartDistance * motion.pinchStartSpan / span;
									float clamped = Math.max(motion.minDistance, Math.min(12000.0F, distance));
									motion.targetDistance = clamped;
									// When clamping applies, the baseline moves to the limit at
									// the current span. Reversing the pinch then responds at once
									// instead of first undoing the overshoot.
									if (clamped != distance) {
										motion.pinchStartDistance = clamped;
										motion.pinchStartSpan = span;
									}
								}
							} else if (!motion.pinching && pointerId == motion.pointerId && action != MotionEvent.ACTION_POINTER_UP) {
								if (action == MotionEvent.ACTION_MOVE && motion.dragging && viewSize > 0.0F) {
									// Drag converts pixels by their share of the smaller view
									// side, scaled by distance. A 50 px move in a 1000 px view at
									// distance 1800 gives 5.
									float factor = motion.distance / 1800.0F;
									motion.yaw.onDrag((x - motion.lastX) / viewSize * 100.0F * factor, eventTime, true);
									motion.pitch.onDrag((y - motion.lastY) / viewSize * 100.0F * factor, eventTime, true);
									motion.lastX = x;
									motion.lastY = y;
								}
								// Pitch and yaw are released only if a drag was active. Pointer id
								// -1 ends tracking.
								if (action == MotionEvent.ACTION_UP) {
									if (motion.dragging) {
										motion.pitch.release(eventTime);
										motion.yaw.release(eventTime);
									}
									motion.dragging = false;
									motion.pointerId = -1;
								}
							} else {
								// Any other event, such as a second pointer's lift or the end of a
								// pinch, re-anchors tracking on the current pointer so the next
								// move doesn't jump. An up leaves dragging off.
								motion.pinching = false;
								motion.dragging = action != MotionEvent.ACTION_UP;
								motion.pointerId = pointerId;
								motion.lastX = x;
								motion.lastY = y;
							}
						}
						// A frame is requested after each processed event so the new camera
						// targets get drawn.
						orbitView.requestRender();
					}
				}
				return handled;
			}
		}
	}
}
