/*
 * Handles clicks for several buttons chosen by action. Action 0 hands the view to p05.c. Action 1
 * opens the privacy policy page through a VIEW intent. Actions 2 and 3 start nothing. Any other
 * action opens the store listing from the view's context.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.RootActivity;
import app.ads.AppOpenManager;
import app.ads.ConsentFlow;

import java.lang.ref.WeakReference;

import yads.p05;

public final class PolicyClickListener implements View.OnClickListener {
    public final int action;

    public PolicyClickListener(int action) {
        this.action = action;
    }

    private final void handleClick(View view) {}

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                p05.c(view);
                return;
            case 1:
                {
                    boolean flowActive = ConsentFlow.flowActive;
                    Activity activity = RootActivity.current();
                    // With no current activity there is nothing to start the intent from, so the
                    // click is ignored.
                    if (activity != null) {
                        try {
                            AppOpenManager.onActivityResumed(activity);
                            // If no installed app can handle the VIEW intent, the
                            // ActivityNotFoundException is caught and the click has no further
                            // effect.
                            activity.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://www.vendor.example/privacy_policy.html")));
                        } catch (ActivityNotFoundException e) {}
                    }
                    return;
                }
            case 2:
                break;
            case 3:
                {
                    WeakReference activityRef = RootActivity.instanceRef;
                    break;
                }
            default:
                {
                    WeakReference activityRef = RootActivity.instanceRef;
                    RootActivity.openStoreListing(view.getContext());
                    return;
                }
        }
    }
}
