package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts RootActivity as a user would and drives the main looper and the GL thread for the app tests. */
public final class MainScreen {
    private MainScreen() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A returning user (one counted run) starts the app and waits until the main screen shows. */
    public static ActivityController<RootActivity> launchReturning() throws InterruptedException {
        context().getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE).edit()
                .putInt("key_count_runs", 1).commit();
        return launch();
    }

    public static ActivityController<RootActivity> launch() throws InterruptedException {
        // A new process: each test restarts the clock, but statics of an earlier test stay.
        app.earthmoon.TouchInput.lastEventTime = 0L;
        ActivityController<RootActivity> controller =
                Robolectric.buildActivity(RootActivity.class).setup().windowFocusChanged(true);
        // Robolectric leaves the window GONE; the system reports it visible once shown.
        controller.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        idle(40);
        return controller;
    }

    /** Steps of 250 ms looper time, with real time for the GL thread. */
    public static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /** Display frames of the continuously rendered globe: the clock moves, one frame is drawn and awaited. */
    public static void frames(RootActivity activity, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.glView.requestRender();
            CountDownLatch drawn = new CountDownLatch(1);
            activity.glView.queueEvent(drawn::countDown);
            drawn.await(2, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A touchscreen event now, with one pointer per x,y pair (ids 0, 1, ...). */
    public static MotionEvent touch(long downTime, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    public static void close(ActivityController<RootActivity> controller) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
