/*
 * Times out a paywall offering request, identified by the time it was requested. The task looks up
 * the coordinator's latest session and falls back to the current one. If that session belongs to a
 * different request, the task exits, so a stale timeout has no effect. Otherwise it cancels the
 * session's pending task, clears whichever static slots still point at the session and finishes
 * its paywall. It then clears MyBillingManager.is_action and posts a RootActivityTask to a live
 * activity; it does this even when no session exists.
 */
package app.clouds;

import ada.Addons.MyBillingManager;

import app.RootActivity;

import app.ads.RootActivityTask;

public final class RequestTimeoutTask implements Runnable {

    public final long requestId;

    public RequestTimeoutTask(long requestId) {

        this.requestId =
                requestId;
    }

    @Override
    public void run() {

        long requestId =
                this.requestId;

        boolean isInAppPurchaseActive =
                MyBillingManager.is_action;

        OfferingRequest session =
                PaywallCoordinator
                        .latestSession;

        if (session == null) {

            session =
                    PaywallCoordinator
                            .currentSession;
        }

        if (session != null) {

            // A newer request has replaced the one this task was scheduled for, so everything is
            // left untouched, including is_action.
            if (session.requestedAt
                    != requestId) {

                return;
            }

            PaywallCoordinator.mainHandler
                    .removeCallbacks(
                            session.task);

            if (PaywallCoordinator
                    .currentSession
                    == session) {

                PaywallCoordinator
                        .currentSession =
                        null;
            }

            if (PaywallCoordinator
                    .latestSession
                    == session) {

                PaywallCoordinator
                        .latestSession =
                        null;
            }

            PaywallCoordinator
                    .finishRequest(
                            session.paywall);
        }

        MyBillingManager
                .is_action =
                false;

        RootActivity activity =
                RootActivity.current();

        if (activity != null
                && !activity.isDestroyed()) {

            MyBillingManager.mainHandler
                    .post(
                            new RootActivityTask(
                                    4,
                                    activity));
        }
    }
}
