/*
 * Keeps ActivityChecker.activityRef on the activity that resumed last and hands each destroyed
 * activity to a posted ActivityAction of kind 0; every other lifecycle event is ignored. The
 * static ref is what ActivityChecker.isEligible compares against.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Registered once on the application: tracks the activity in front for ActivityChecker and
 * releases the ad state of a destroyed activity.
 */
public final class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A fresh reference replaces the old one on every resume, so the latest resumed activity
        // wins.
        ActivityChecker.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check keeps a late pause of an older activity from clearing the reference
        // of one that has already resumed.
        if (ActivityChecker.activityRef.get() == activity) {
            ActivityChecker.activityRef.clear();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Posted rather than run here, so the cleanup runs after this callback returns.
        ActivityChecker.handler.post(new ActivityAction(activity, 0));
    }
}
