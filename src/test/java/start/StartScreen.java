/*
 * Starts one app component by name under Robolectric with native graphics, takes it through its
 * lifecycle and writes PNG snapshots under target, printing each step. start resolves the
 * start.component property through className. Activities are set up, idled and saved, and the
 * launcher is first tapped past its onboarding with tapThrough; then each activity is paused,
 * stopped and destroyed. Wallpaper services take startWallpaper instead, which calls the engine
 * callbacks in system order and reads frame counts from ShadowNativeRenderer. find and collect
 * both skip subtrees that are not visible.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.earthmoon.WallpaperComposition;
import app.earthmoon.WallpaperPrefs;
import com.google.android.gms.internal.ads.pa_2;
import opengl.shadows.ShadowNativeRenderer;
import org.robolectric.android.controller.ServiceController;
import wallpaper.GlobeWallpaperService;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Starts the component named by start.component through its lifecycle and saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    /**
     * Any name other than the four listed, a typo included, falls back to the launcher activity.
     */
    static String className(String name) {
        switch (name) {
            case "earth": return "wallpaper.MyWallpaper_Service";
            case "moon": return "wallpaper.MyMoonWallpaper_Service";
            case "settings": return "wallpaper.MyWallpaper_Settings";
            case "paywall": return "ada.Addons.EarthMoonPaywallActivity";
            default: return "app.RootActivity";
        }
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.component", "app");
        // The class is loaded by name, so only the chosen component is resolved; a wrong name
        // fails with ClassNotFoundException.
        Class<?> type = Class.forName(className(name));
        File out = new File("target/start-" + name + ".png");
        // Wallpaper services have no activity window to set up, so they branch off before
        // buildActivity.
        if (WallpaperService.class.isAssignableFrom(type)) {
            startWallpaper(type.asSubclass(WallpaperService.class), out);
            return;
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().windowFocusChanged(true);
        Activity activity = controller.get();
        System.out.println("start: " + type.getName() + " created, started, resumed, focused");
        idle(3);
        View decor = activity.getWindow().getDecorView();
        // Only the launcher gets a first-screen snapshot and the Skip taps; its final snapshot
        // then shows what follows the onboarding.
        if (name.equals("app")) {
            save(decor, new File("target/start-app-first.png"));
            System.out.println("start: first screen shows " + describe(decor));
            tapThrough(decor, "Skip");
        }
        save(decor, out);
        System.out.println("start: shows " + describe(decor));
        // Runs the rest of the lifecycle so that teardown code also runs and its failures count.
        controller.pause().stop().destroy();
        System.out.println("start: paused, stopped, destroyed");
    }

    /** Acts as a user on the onboarding cards: taps the visible button with this text until none is left. */
    static void tapThrough(View decor, String text) throws Exception {
        // At most 8 taps, so a Skip button that never goes away cannot loop forever; returns once
        // none is found.
        for (int i = 0; i < 8; i++) {
            TextView button = find(decor, text);
            if (button == null) {
                return;
            }
            button.performClick();
            System.out.println("start: tapped \"" + text + "\"");
            idle(2);
        }
    }

    /**
     * Returns the clickable TextView whose text is exactly this string, or null; views that are
     * invisible or gone are skipped with all of their children.
     */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isClickable()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from last to first because later children draw on top, so the
            // front-most match wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Takes a wallpaper engine through the system's calls: create, surface, shown (frames requested as
     * the continuous render mode would), touched, hidden, destroyed.
     */
    static void startWallpaper(Class<? extends WallpaperService> type, File out) throws Exception {
        // The engine is created through the service, then each callback is called by hand in
        // system order: create, surface created, surface sized 480x800, visible.
        ServiceController<? extends WallpaperService> service = Robolectric.buildService(type).create();
        GlobeWallpaperService.GlobeEngine engine = (GlobeWallpaperService.GlobeEngine) service.get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
        engine.onVisibilityChanged(true);
        System.out.println("start: " + type.getName() + " engine created, surface 480x800, shown");
        // drawCount is a static counter, so this run's frames are the difference from the value
        // before the loop.
        int before = ShadowNativeRenderer.drawCount;
        // Twelve render requests, each followed by a tick so the engine's threads can draw.
        for (int i = 0; i < 12; i++) {
            engine.glView.requestRender();
            tick();
        }
        System.out.printf("start: %d frames drawn; last drawBody: body %d at %.1f/%.1f, size %.0f%n",
                ShadowNativeRenderer.drawCount - before, ShadowNativeRenderer.drawnBody,
                ShadowNativeRenderer.drawnLatitude, ShadowNativeRenderer.drawnLongitude, ShadowNativeRenderer.drawnSize);
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // An upward drag at x 240: down at y 400, then move and up at y 300, each 100 ms
            // apart. Each event is recycled after the engine handles it, and a frame is requested
            // so the new position gets drawn.
            MotionEvent event = MotionEvent.obtain(now, now + 100L * i, actions[i], 240, i == 0 ? 400 : 300, 0);
            engine.onTouchEvent(event);
            event.recycle();
            engine.glView.requestRender();
            tick();
        }
        System.out.printf("start: dragged; now drawn at %.1f/%.1f%n",
                ShadowNativeRenderer.drawnLatitude, ShadowNativeRenderer.drawnLongitude);
        // The globe is drawn by the native renderer through EGL; neither exists on the JVM, so there is
        // no frame to capture: the PNG is a fixed black placeholder, the same whatever the settings.
        Bitmap placeholder = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        placeholder.eraseColor(0xff000000);
        write(placeholder, out);
        System.out.println("start: NOTE the GL frame is not captured (no EGL, stand-in native renderer);"
                + " the PNG is a blank placeholder");
        // The engine is hidden before its surface goes; the two ticks let work posted on hiding
        // finish before savedPosition reads the stored position.
        engine.onVisibilityChanged(false);
        tick();
        tick();
        System.out.println("start: hidden; saved view position " + savedPosition(engine));
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
        service.destroy();
        tick();
        tick();
        System.out.println("start: surface destroyed, engine and service destroyed");
    }

    /** One 250 ms step of the main looper, with time for the engine's threads. */
    static void tick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Thread.sleep(50);
    }

    static String savedPosition(GlobeWallpaperService.GlobeEngine engine) {
        // A stored composition for the body takes precedence, and its phase supplies latitude and
        // longitude. Otherwise the plain settings keys are read, the moon keys when bodyId is 1,
        // and an absent key prints as null.
        Context context = engine.renderer.appContext;
        pa_2 stored = WallpaperPrefs.loadComposition(context, engine.renderer.bodyId);
        if (stored != null) {
            WallpaperComposition phase = WallpaperPrefs.loadPhase(context, engine.renderer.bodyId, stored);
            return phase.latitude + "/" + phase.longitude + " (composition)";
        }
        SharedPreferences prefs = context.getSharedPreferences("earthmoon.settingsv1", 0);
        boolean moon = engine.renderer.bodyId == 1;
        return prefs.getAll().get(moon ? "moon_wallpaper_latitude" : "latitudeEarth") + "/"
                + prefs.getAll().get(moon ? "moon_wallpaper_longitude" : "longitudeEarth") + " (settings)";
    }

    /** Lets the main looper run, in steps, so work posted back from the GL thread is picked up. */
    static void idle(int seconds) throws InterruptedException {
        // seconds × 4 rounds of 250 ms looper time plus a 50 ms real sleep each; idle(3) is 12
        // rounds.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    static void save(View view, File out) throws Exception {
        // Each side is at least 1 pixel, because createBitmap rejects zero sizes, which a view
        // that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        write(bitmap, out);
    }

    static void write(Bitmap bitmap, File out) throws Exception {
        // getAbsoluteFile ensures there is a parent directory to create, such as target, before
        // the stream opens.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: saved " + out.getAbsolutePath() + " (" + bitmap.getWidth() + "x"
                + bitmap.getHeight() + ")");
    }

    static String describe(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * Appends the resource entry name of each visible view that has an id, in tree order, each
     * followed by a space; hidden subtrees add nothing.
     */
    static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's own resource package (above 0x7f000000) are named; framework ids
        // and other ids are skipped.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            text.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
