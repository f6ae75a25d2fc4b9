package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static state of the ads SDK gate: the activity in front, the ads binding of the main activity,
 * open load sessions, and the one-time SDK initialization with its 30 s timeout (checkId tags
 * each check so late answers are ignored; see DelayedTask kinds 1-3).
 */
public final class ActivityChecker {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));

    /** The activity in front (set on resume, cleared on pause). */
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);
    /** The ads binding of the main activity (RootActivity.onCreate). */
    public static WeakReference<AdsController> bindingRef = new WeakReference<>(null);
    public static boolean bound;
    public static boolean callbacksRegistered;

    /** Sessions started for an activity; closed or released when it is destroyed. */
    public static final List<AdSession> activities = new ArrayList<>();
    /** Sessions waiting for the SDK initialization. */
    public static final List<AdSession> pendingSessions = new ArrayList<>();

    public static boolean ready;
    public static boolean checking;
    public static boolean timedOut;
    public static int checkId;
    public static DelayedTask checkTask;

    private ActivityChecker() {
    }

    /** The activity is alive and holds the open ads binding. */
    public static boolean isAllowed(Activity activity) {
        AdsController binding = bindingRef.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && binding != null && !binding.closed && binding.activityRef.get() == activity;
    }

    /** Allowed and in front. */
    public static boolean isEligible(Activity activity) {
        return isAllowed(activity) && activityRef.get() == activity;
    }

    /** Eligible and no full-screen ad already covers it. */
    public static boolean isReady(Activity activity) {
        return isEligible(activity) && !isShowingFullScreen();
    }

    public static boolean isShowingFullScreen() {
        return AppOpenManager.showing;
    }

    /**
     * Ends the SDK initialization: on success the queued sessions start, otherwise each one is
     * closed and its init-failure task runs.
     */
    public static void finish(boolean success) {
        if (success) {
            ready = true;
        }
        List<AdSession> queued = new ArrayList<>(pendingSessions);
        pendingSessions.clear();
        for (AdSession session : queued) {
            if (session.closed) {
                continue;
            }
            if (success) {
                AdSession.start(session, true);
            } else {
                InitTimeoutTask initFailure = session.initFailure;
                session.close();
                if (initFailure != null) {
                    initFailure.run();
                }
            }
        }
    }
}
