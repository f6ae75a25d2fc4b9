/*
 * Each kind compares arg with a counter in ConsentFlow, ActivityChecker, AppOpenManager or
 * PaywallCoordinator and acts only on a match. A task scheduled for an earlier request therefore
 * does nothing once that counter has moved on.
 */
package app.ads;

import android.app.Activity;

import app.clouds.PaywallCoordinator;

// Runs one of several delayed actions; arg is the id the action was scheduled for
public final class DelayedTask implements Runnable {

    public final int kind;
    public final int arg;

    public DelayedTask(int arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (arg == ConsentFlow.requestId) {
                    // A timed-out consent request is reported with a null error, the same as a
                    // result with no form error.
                    ConsentFlow.onConsentResult(arg, null);
                }
            break;
            case 1:
                if (arg == ActivityChecker.checkId && ActivityChecker.checking) {
                    // Bumping checkId makes any other queued kind 1 to 3 task for this check fail
                    // its match, so only one of them ends the check.
                    ActivityChecker.checkId++;
                    ActivityChecker.checking = false;
                    ActivityChecker.finish(false);
                }
            break;
            case 2:
                if (arg == ActivityChecker.checkId && ActivityChecker.checking) {
                    ActivityChecker.checkTask.run();
                }
            break;
            case 3:
                if (arg == ActivityChecker.checkId && ActivityChecker.checking) {
                    // The queued check task is removed first, so it cannot run after the check has
                    // been finished as timed out.
                    ActivityChecker.handler.removeCallbacks(ActivityChecker.checkTask);
                    ActivityChecker.timedOut = true;
                    ActivityChecker.checking = false;
                    ActivityChecker.finish(true);
                }
            break;
            case 4:
                // This is the only kind with no match check here; arg is passed on unchanged.
                AppOpenManager.onAdDismissed(arg);
            break;
            case 5:
                if (arg == AppOpenManager.showAttempt && AppOpenManager.showing) {
                    AppOpenManager.showing = false;
                    AppOpenManager.logStage((Activity) AppOpenManager.activityRef.get(), "complete", 0);
                    AppOpenManager.cancelPendingLoad();
                }
            break;
            default:
                if (arg == PaywallCoordinator.pendingCount) {
                    // The increment lets only the first task for a given count clear paywallOpen.
                    PaywallCoordinator.pendingCount++;
                    PaywallCoordinator.paywallOpen = false;
                }
            break;
        }
    }
}
