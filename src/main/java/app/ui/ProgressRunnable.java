/*
 * Runs one of two jobs for a PromoBanner, chosen by mode. Mode 0 is a polling tick that keeps
 * re-posting the banner's updateTask every 250 ms. It decides whether the banner container is
 * shown. After 60 s of accumulated visible time in a matched session, it starts a new session with
 * a random query and the next of three modes. Any other mode records the current session in the
 * banner's SessionTracker once the banner is actually on screen, setting matchAll. Both jobs share
 * the banner's SearchState and its timing fields, where -1 means unset.
 */
package app.ui;

import ada.Addons.MyBillingManager;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import app.RootActivity;
import app.ads.ConsentFlow;
import app.callbacks.ActionConsumer;

import java.util.UUID;

public final class ProgressRunnable implements Runnable {
    public final int mode;
    public final PromoBanner host;

    public ProgressRunnable(PromoBanner promoBanner, int mode) {
        this.mode = mode;
        this.host = promoBanner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PromoBanner promoBanner = this.host;
                ProgressRunnable progressRunnable = promoBanner.updateTask;
                Handler handler = promoBanner.handler;
                RootActivity rootActivity = promoBanner.host;
                SearchState searchState = promoBanner.session;
                // Returning here skips the re-post, which ends the polling loop.
                if (promoBanner.destroyed || !promoBanner.enabled) {
                    return;
                }
                if (promoBanner.isBlocked()) {
                    // A blocked banner resets the schedule time, so the 2 s delay starts over once
                    // it is unblocked.
                    promoBanner.showScheduledTime = -1L;
                    promoBanner.hide();
                } else {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    long scheduledAt = promoBanner.showScheduledTime;
                    if (scheduledAt < 0) {
                        promoBanner.showScheduledTime = uptimeMillis;
                    }
                    // The banner is hidden without the no-ads purchase check passing, without
                    // consent, or for an unmatched session younger than 2000 ms. For example,
                    // scheduled at 10000 and now 11500 gives 1500, so it stays hidden.
                    if (MyBillingManager.hasNoAds(rootActivity) || !ConsentFlow.isConsentObtained() || (!searchState.matchAll && uptimeMillis - promoBanner.showScheduledTime < 2000)) {
                        promoBanner.hide();
                    } else {
                        promoBanner.layoutBanner();
                        promoBanner.container.setVisibility(0);
                        promoBanner.layoutBanner();
                        if (searchState.matchAll) {
                            // Adds the time since the previous tick to lastShowTime. For example,
                            // 59800 plus (100250 - 100000) gives 60050, which is at least 60000,
                            // so the session rotates. A mode of 2 becomes (2+1)%3 = 0.
                            long lastHide = promoBanner.hideScheduledTime;
                            if (lastHide >= 0) {
                                promoBanner.lastShowTime = (uptimeMillis - lastHide) + promoBanner.lastShowTime;
                            }
                            promoBanner.hideScheduledTime = uptimeMillis;
                            if (promoBanner.lastShowTime >= 60000 && searchState.matchAll) {
                                int nextMode = (searchState.mode + 1) % 3;
                                searchState.query = UUID.randomUUID().toString();
                                searchState.mode = nextMode;
                                // Clearing matchAll and the timers lets the other mode record the
                                // new session once it is visible.
                                searchState.matchAll = false;
                                promoBanner.lastShowTime = 0L;
                                promoBanner.hideScheduledTime = -1L;
                                promoBanner.bannerView.bind(nextMode, new ActionConsumer(promoBanner, 2));
                            }
                        }
                    }
                }
                // Removing before posting keeps a single pending tick.
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 250L);
                return;
            default:
                PromoBanner promoBanner2 = this.host;
                RootActivity rootActivity2 = promoBanner2.host;
                View view = promoBanner2.container;
                // Cleared on every run, including the early returns below.
                promoBanner2.sessionActive = false;
                // Records only when the banner is on screen with a nonzero size, ads are allowed,
                // and consent was obtained.
                if (promoBanner2.destroyed || promoBanner2.isBlocked() || view.getVisibility() != 0 || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0 || MyBillingManager.hasNoAds(rootActivity2) || !ConsentFlow.isConsentObtained()) {
                    return;
                }
                // The session is synced before it is read.
                promoBanner2.syncSession();
                SearchState searchState2 = promoBanner2.session;
                SessionTracker sessionTracker = promoBanner2.preferenceStore;
                // A session that is already matched is recorded only once.
                if (searchState2.matchAll) {
                    return;
                }
                searchState2.matchAll = true;
                String query = searchState2.query;
                int nextMode = (searchState2.mode + 1) % 3;
                // Stores the query and the following mode, then calls flush().
                sessionTracker.displayedSession = query;
                sessionTracker.nextId = nextMode;
                sessionTracker.flush();
                return;
        }
    }
}
