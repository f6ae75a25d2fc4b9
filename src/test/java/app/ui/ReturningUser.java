package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import app.RootActivity;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts RootActivity as a returning user (not a first run) and lets the looper and GL thread run. */
final class ReturningUser {
    private ReturningUser() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches and waits past the launch-ad window (8 s of looper time) until the main screen shows. */
    static ActivityController<RootActivity> launch() throws InterruptedException {
        context().getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE).edit()
                .putInt("key_count_runs", 1).commit();
        ActivityController<RootActivity> controller =
                Robolectric.buildActivity(RootActivity.class).setup().windowFocusChanged(true);
        // Robolectric leaves the window's visibility GONE; the system would report it visible here.
        controller.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        idle(40);
        return controller;
    }

    static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    static void close(ActivityController<RootActivity> controller) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
