package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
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
        Class<?> type = Class.forName(className(name));
        File out = new File("target/start-" + name + ".png");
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
        save(decor, out);
        System.out.println("start: shows " + describe(decor));
        controller.pause().stop().destroy();
        System.out.println("start: paused, stopped, destroyed");
    }

    static void startWallpaper(Class<? extends WallpaperService> type, File out) throws Exception {
        WallpaperService service = Robolectric.buildService(type).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        System.out.println("start: " + type.getName() + " created its engine " + engine.getClass().getName());
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, 480, 800);
        engine.onVisibilityChanged(true);
        idle(3);
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff000000);
        write(frame, out);
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
        service.onDestroy();
        System.out.println("start: engine shown, hidden and destroyed; frame " + out);
    }

    /** Lets the main looper run, in steps, so work posted back from the GL thread is picked up. */
    static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    static void save(View view, File out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        write(bitmap, out);
    }

    static void write(Bitmap bitmap, File out) throws Exception {
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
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

    static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
