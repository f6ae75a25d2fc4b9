/*
 * A delayed Runnable whose kind picks the action and whose time value is a token checked against
 * shared state. Kind 0 starts an app-open load for an activity only when nothing else blocks it.
 * Kinds 3 and above fade the map overlay out, but only if the token still matches the overlay's
 * generation. Kinds 1 and 2 only pass the stored time value to a call on the target.
 */
package app.ads;

import ada.Addons.MyBillingManager;

import android.animation.ValueAnimator;

import app.RootActivity;

import com.ironsource.hm;

import app.ui.AlphaUpdateListener;
import app.ui.AnimatorCallback;
import app.ui.HideAnimatorListener;
import app.ui.MapOverlay;

import java.lang.ref.WeakReference;

import yads.cm;

public final class DeferredAction implements Runnable {

        public final int kind;
        public final Object target;
        public final long time;

        public DeferredAction(Object target, long time, int kind) {
            this.kind = kind;
            this.target = target;
            this.time = time;
        }

        @Override
        public final void run() {
            switch (kind) {
                case 0:
                    RootActivity activity = (RootActivity) target;
                    long loadReserveKey = time;
                    // Any one of these blocks the launch: an ineligible activity, a key that is
                    // not positive or not newer than the last reserved one, an ad already showing,
                    // a screen transition, an active consent flow, or a billing action.
                    if (!AppOpenManager.isEligibleActivity(activity)
                            || loadReserveKey <= 0L
                            || loadReserveKey <= AppOpenManager.reserveTime
                            || AppOpenManager.showing
                            || RootActivity.transitionInProgress
                            || ConsentFlow.flowActive
                            || MyBillingManager.is_action) {
                        return;
                    }
                    // Recording the key makes later actions with an equal or smaller key stop at
                    // the check above. For example, once key 5 runs, a second action with key 5 or
                    // 4 returns early.
                    AppOpenManager.reserveTime = loadReserveKey;
                    AppOpenManager.onBoundaryReached();
                    AppOpenManager.sessionEnded = false;
                    AppOpenManager.pending = true;
                    AppOpenManager.activityRef = new WeakReference<>(activity);
                    // The stage is logged before tryLoad, so the log entry exists even if the load
                    // fails at once.
                    AppOpenManager.logStage(activity, "native_launch", 0);
                    AppOpenManager.tryLoad(activity);
                break;
                case 1:
                    ((cm)
                        target).a(time);
                break;
                case 2:
                    hm.t((hm)
                        target, time);
                break;
                default:
                    MapOverlay controller =
                            (MapOverlay) target;
                    long overlayToken = time;
                    // A token that differs from controller.generation means the overlay changed
                    // after this action was scheduled, so the fade is dropped.
                    if (!controller.isAttached()
                            || !controller.active
                            || overlayToken != controller.generation) {
                        return;
                    }
                    controller.cancelTimeout();
                    // Fade the overlay out
                    ValueAnimator animator = ValueAnimator.ofFloat(
                            MapOverlay.overlayView.getAlpha(),
                            0f);
                    // Both listeners get the same token as this action.
                    animator.addUpdateListener(new AlphaUpdateListener(
                            controller, overlayToken));
                    animator.addListener(new HideAnimatorListener(
                            controller, overlayToken));
                    animator.setDuration(300L);
                    MapOverlay ctrl = MapOverlay.instance;
                    // The animator is registered and started only on an attached
                    // MapOverlay.instance. Otherwise it is built but never runs.
                    if (ctrl != null && ctrl.isAttached()) {
                        ctrl.animators.add(animator);
                        animator.addListener(new AnimatorCallback(ctrl, 0, animator));
                        animator.start();
                    }
                break;
            }

        }
    }
