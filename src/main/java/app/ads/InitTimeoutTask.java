/*
 * Runs when an app-open load attempt stalls. Each kind acts only while id still equals
 * AppOpenManager.loadAttempt. Kind 0 clears loading, pushes retryAfter a minute ahead and hands
 * the activity to AppOpenManager2. Kind 1 only clears loading and logs a blocked stage. The
 * default kind hands off, advances loadAttempt, drops the cached ad and pending loader, and sets
 * the retry time.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public final class InitTimeoutTask implements Runnable {
        public final int kind;
        public final int id;
        public final WeakReference activityRef;
        public InitTimeoutTask(int id, WeakReference ref, int kind) {
            this.kind = kind;
            this.id = id;
            this.activityRef = ref;
        }

        @Override
        public final void run() {
            switch (kind) {
                case 0:
                    int timedOutGen = AppOpenManager.loadAttempt;
                    if (id == timedOutGen) {
                        AppOpenManager.loading = false;
                        // Removing the load timeout task stops it from also firing for this same
                        // attempt.
                        AppOpenManager.mainHandler.removeCallbacks(AppOpenManager.loadTimeoutTask);
                        // Wait a minute before the next attempt
                        AppOpenManager.retryAfter = SystemClock.elapsedRealtime() + 60000L;
                        Activity current = (Activity) activityRef.get();
                        AppOpenManager.logStage(current, "init_failed", 0);
                        // AppOpenManager2 gets the same attempt number that this task matched.
                        AppOpenManager2.instance.tryLoad((Activity) AppOpenManager.activityRef.get(), timedOutGen);
                    }
                break;
                case 1:
                    int reasonId = AppOpenManager.loadAttempt;
                    if (id == reasonId) {
                        AppOpenManager.loading = false;
                        AppOpenManager.mainHandler.removeCallbacks(AppOpenManager.loadTimeoutTask);
                        Activity activity = (Activity) activityRef.get();
                            AppOpenManager.logStage(activity, "init_blocked", 0);
                    }
                break;
                default:
                    int requestVersion = AppOpenManager.loadAttempt;
                    if (id == requestVersion) {
                        // tryLoad receives the attempt number before it is incremented. After the
                        // increment, every other task still holding that id no longer matches.
                        AppOpenManager2.instance.tryLoad((Activity) AppOpenManager.activityRef.get(), requestVersion);
                        AppOpenManager.loadAttempt++;
                        AppOpenManager.loading = false;
                        AppOpenManager.cachedAd = null;
                        AdSession loader = AppOpenManager.pendingLoader;
                        // The pending loader is closed and then nulled, so a later timeout cannot
                        // close it a second time.
                        if (loader != null) { loader.close(); AppOpenManager.pendingLoader = null; }
                        AppOpenManager.retryAfter = SystemClock.elapsedRealtime() + 60000L;
                        Activity last = (Activity) activityRef.get();
                        AppOpenManager.logStage(last, "timeout", 0);
                    }
            }

        }
    }
