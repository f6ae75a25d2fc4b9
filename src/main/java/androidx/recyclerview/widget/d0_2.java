package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import android.view.ViewGroup;

import app.RootActivity;
import app.ui.CircleTouchButton;

/**
 * The app's animator-end listener kept under this name: a marker's fade-in end makes it usable;
 * the splash fade's end removes the splash and continues startup as the immediate path does.
 */
public final class d0_2 extends AnimatorListenerAdapter {
    public final Object target;

    public d0_2(CircleTouchButton button) {
        this.target = button;
    }

    public d0_2(RootActivity activity, boolean resumeAfter) {
        this.target = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (target instanceof RootActivity) {
            RootActivity activity = (RootActivity) target;
            View splash = activity.findViewById(com.deluxeware.earthmoon.wp.R.id.splash);
            if (splash != null) {
                splash.setVisibility(View.GONE);
                ((ViewGroup) splash.getParent()).removeView(splash);
            }
            RootActivity.transitionInProgress = false;
            activity.startInfoRestore();
            activity.advanceStartup();
            activity.updateUiState();
            return;
        }
        CircleTouchButton button = (CircleTouchButton) target;
        // hideButton disarms before cancelling, so a cancelled fade leaves the button inert.
        if (!button.armed) return;
        button.setEnabled(true);
        button.setClickable(true);
        button.setFocusable(true);
        button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }
}
