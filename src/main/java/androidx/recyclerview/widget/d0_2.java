package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.ui.CircleTouchButton;

/** The app's animator-end listener kept under this name: a marker's fade-in end makes it usable. */
public final class d0_2 extends AnimatorListenerAdapter {
    public final Object target;

    public d0_2(CircleTouchButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CircleTouchButton button = (CircleTouchButton) target;
        // hideButton disarms before cancelling, so a cancelled fade leaves the button inert.
        if (!button.armed) return;
        button.setEnabled(true);
        button.setClickable(true);
        button.setFocusable(true);
        button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }
}
