package frame;

import android.os.SystemClock;

import app.RootActivity;
import app.ui.SpinnerDrawable;

/**
 * Per-frame work. Kind 10 advances a running spinner and schedules its next frame 16 ms later.
 * Kind 12 refreshes the main screen state on the first frame after RootActivity resumes.
 */
public final class FrameCallback implements Runnable {
    public final Object target;
    public final int kind;

    public FrameCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 10) {
            SpinnerDrawable spinner = (SpinnerDrawable) target;
            if (spinner.running) {
                spinner.invalidateSelf();
                spinner.scheduleSelf(this, SystemClock.uptimeMillis() + 16);
            }
            return;
        }
        RootActivity activity = (RootActivity) target;
        if (activity.resumed && !activity.isFinishing()) {
            activity.updateUiState();
        }
    }
}
