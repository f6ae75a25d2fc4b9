/*
 * Tests that drive the Earth and Moon wallpaper engines through the lifecycle calls the system
 * makes, then check what a shadow renderer records and what the engines save to preferences.
 * show() builds a service, creates its engine and takes it through create, surface created,
 * surface changed and visible. touch() and frame() then feed it gestures and frames, and idle()
 * gives the engine's other threads time to act after each step. The tests cover drag rotation,
 * saving on hide, the starting longitude and listening to settings.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.earthmoon.WallpaperComposition;
import app.earthmoon.WallpaperPrefs;

import java.time.Duration;

import opengl.shadows.ShadowNativeRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Earth and Moon wallpaper engines, driven as the system drives them. */
@RunWith(RobolectricTestRunner.class)
public class MyWallpaper_ServiceTest {
    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper, the engine's lifecycle thread and the GL thread run. */
    static void idle() throws InterruptedException {
        // Eight rounds each advance the main looper's clock by 250 ms and sleep 50 ms of real
        // time, so the lifecycle and GL threads get to run between looper steps. That totals 2 s
        // of looper time for about 400 ms of wall time.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /** One frame, as the continuous render mode would draw it. */
    static void frame(GlobeWallpaperService.GlobeEngine engine) throws InterruptedException {
        // The frame is only queued here, and idle() gives the GL thread time to draw it before the
        // caller reads the renderer's results.
        engine.glView.requestRender();
        idle();
    }

    static GlobeWallpaperService.GlobeEngine show(Class<? extends GlobeWallpaperService> type) throws Exception {
        GlobeWallpaperService service = Robolectric.buildService(type).create().get();
        GlobeWallpaperService.GlobeEngine engine = (GlobeWallpaperService.GlobeEngine) service.onCreateEngine();
        // The same order the system uses is needed, because the engine only renders once it has a
        // sized surface and is visible.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, 480, 800);
        engine.onVisibilityChanged(true);
        idle();
        return engine;
    }

    static void touch(GlobeWallpaperService.GlobeEngine engine, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event carries no meta state, and it is recycled after dispatch because obtain()
        // takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        engine.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void earthDrawsTurnsOnDragAndSavesItsPositionWhenHidden() throws Exception {
        WallpaperPrefs.saveComposition(ctx(), 0, new WallpaperComposition(10f, 20f, 120));
        GlobeWallpaperService.GlobeEngine earth = show(MyWallpaper_Service.class);
        assertEquals(0, ShadowNativeRenderer.drawnBody);
        // The zoom of 120 in the saved composition gives 3_200_000 / 120 = 26666 under integer
        // division.
        assertEquals(3_200_000 / 120, earth.renderer.baseSize);

        touch(earth, MotionEvent.ACTION_DOWN, 240, 400);
        // The drag goes from the centre of the 480x800 surface to 100 px right and 100 px up.
        touch(earth, MotionEvent.ACTION_MOVE, 340, 300);
        frame(earth);
        touch(earth, MotionEvent.ACTION_UP, 340, 300);
        frame(earth);
        float latitude = ShadowNativeRenderer.drawnLatitude;
        float longitude = ShadowNativeRenderer.drawnLongitude;
        // The latitude drawn after the drag must be more than 1 degree away from the saved 10.
        assertNotEquals("the drag turned the globe", 10f, latitude, 1f);

        earth.onVisibilityChanged(false);
        idle();
        // The saved phase is laid over the saved composition, which is how the engine's position
        // would be restored.
        WallpaperComposition saved = WallpaperPrefs.loadPhase(ctx(), 0, WallpaperPrefs.loadComposition(ctx(), 0));
        // The drawn angles can fall outside the stored range, so they are normalized before
        // comparing, to within 0.5 degrees.
        assertEquals(WallpaperPrefs.normalizeAngle(latitude), saved.latitude, 0.5f);
        assertEquals(WallpaperPrefs.normalizeAngle(longitude), saved.longitude, 0.5f);
        int drawn = ShadowNativeRenderer.drawCount;
        frame(earth);
        assertEquals("hidden: no frames", drawn, ShadowNativeRenderer.drawCount);
        earth.onSurfaceDestroyed(earth.getSurfaceHolder());
        earth.onDestroy();
    }

    @Test
    public void earthWithoutACompositionStartsOppositeTheStoredLongitude() throws Exception {
        // Only a longitude is written, to the shared settings file, and no composition is saved
        // for body 0.
        ctx().getSharedPreferences("earthmoon.settingsv1", 0).edit().putFloat("key_longitude", 30f).commit();
        GlobeWallpaperService.GlobeEngine earth = show(MyWallpaper_Service.class);
        assertEquals("180 - 30, turned on a little by the animation", 150f, ShadowNativeRenderer.drawnLongitude, 10f);
        earth.onSurfaceDestroyed(earth.getSurfaceHolder());
        earth.onDestroy();
    }

    @Test
    public void moonReloadsSharedSettingsAndItsOwnZoomUntilDestroyed() throws Exception {
        GlobeWallpaperService.GlobeEngine moon = show(MyMoonWallpaper_Service.class);
        assertEquals(1, ShadowNativeRenderer.drawnBody);
        // As the settings screen writes them: speeds in the shared file, the Moon's zoom in its own.
        ctx().getSharedPreferences("earthmoon.settingsv1", 0).edit().putInt("key_speed_h", 4).putInt("key_zoom", 50).commit();
        assertTrue(moon.renderer.needsSettings);
        // The zoom written to the Moon's own file, 200, overrides the shared 50, as the baseSize
        // check below shows.
        ctx().getSharedPreferences("earthmoon.moon_wallpaper.v130", 0).edit().putInt("key_zoom", 200).commit();
        frame(moon);
        assertFalse(moon.renderer.needsSettings);
        assertEquals(1.6f, moon.renderer.rotationRateY, 0.001f);
        // 3_200_000 / 200 = 16000.
        assertEquals(3_200_000 / 200, moon.renderer.baseSize);

        moon.onSurfaceDestroyed(moon.getSurfaceHolder());
        moon.onDestroy();
        idle();
        assertFalse(moon.renderer.rendering);
        // These writes after destruction must not flag the renderer for a reload.
        ctx().getSharedPreferences("earthmoon.settingsv1", 0).edit().putInt("key_speed_h", 1).commit();
        ctx().getSharedPreferences("earthmoon.moon_wallpaper.v130", 0).edit().putInt("key_zoom", 100).commit();
        assertFalse("destroyed engine stops listening", moon.renderer.needsSettings);
    }
}
